package com.ixvalio.cyt.net;

import android.content.Intent;

import com.ixvalio.cyt.AppTestBase;
import com.ixvalio.cyt.bean.CountBean;
import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.ResultBean;
import com.ixvalio.cyt.bean.param.LoginParam;
import com.ixvalio.cyt.ui.activity.LoginActivity;
import com.ixvalio.cyt.uils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The network layer: signing, RxSubscribe's branches and the reply converter, through ApiManager against the server. */
public class NetTest extends AppTestBase {

    /** Records what RxSubscribe hands on. */
    static class Got<T> extends RxSubscribe<T> {
        T data;
        ErrorBean error;
        Throwable thrown;
        boolean done;

        @Override
        public void onError(Throwable e) {
            thrown = e;
            super.onError(e);
        }

        @Override
        protected void onSuccess(T bean) {
            data = bean;
            done = true;
        }

        @Override
        protected void onFailed(ErrorBean e) {
            error = e;
            done = true;
        }
    }

    private static <T> Got<T> call(Observable<ResultBean<T>> request) {
        Got<T> got = new Got<>();
        request.compose(RxHelper.<T>rxSchedulerHelper()).subscribe(got);
        waitFor(() -> got.done);
        return got;
    }

    private static ApiService api() {
        return ApiManager.getInstance().mApiServer;
    }

    @Test
    public void signedGetAndPostPassTheServersCheck() {
        signIn(false);
        assertNotNull(call(api().getMessageList(1, 1, 20)).data);
        // non-ASCII, space and '+' in a query value are signed as the server decodes them
        assertNotNull(call(api().getGoodsList(0, 0, 0, "维生素 C+", 0, 0, 1, 20, null)).data);
        Got<String> post = call(api().feedback(PostJsonBody.create("{\"cont\":\"好用 + 快\"}")));
        assertNull(post.error);
    }

    @Test
    public void anExpiredSessionClearsTheUserAndOpensLogin() {
        String phone = signIn(false);
        LoginParam login = new LoginParam();
        login.setPhone(phone);
        login.setPwd("abc12345");
        api().login(login).blockingFirst(); // signed in elsewhere: the saved token is no longer the session's

        Got<CountBean> got = new Got<>();
        api().getCount().compose(RxHelper.<CountBean>rxSchedulerHelper()).subscribe(got);
        waitFor(() -> !UserInfoUtils.isLogin());
        assertEquals("登录超时,请重新登录", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // started from the application context, which Android allows only for a new task
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(90009, got.error.getCode());
    }

    @Test
    public void anHttpErrorBodyReachesOnFailedAndTheQueryWentSortedAndSigned() throws Exception {
        // ApiManager's own Retrofit (client, interceptor, converters) aimed at a path the server does not serve
        ApiService gone = retrofit().newBuilder()
                .baseUrl(ApiManager.HOST + "cyt/gone/").build().create(ApiService.class);

        Got<?> got = call(gone.getMessageList(2, 1, 20));
        assertEquals(404, got.error.getCode());
        assertEquals("接口不存在:gone/cyt-account/cp/api/message/list", got.error.getMsg());

        HttpUrl sent = ((HttpException) got.thrown).response().raw().request().url();
        List<String> names = new ArrayList<>(sent.queryParameterNames());
        List<String> sorted = new ArrayList<>(names);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, names);
        assertTrue(names.containsAll(java.util.Arrays.asList("accountSecToken", "clientId", "limit", "nonceStr", "page",
                "sign", "timeStamp", "type")));
        assertEquals("2", sent.queryParameter("type"));
    }

    @Test
    public void emptyDataReachesOnSuccessAsNull() {
        signIn(false);
        // no order awaits confirmation: the server sends "data":"" where an OrderBean would be
        Got<?> got = call(api().getSureOrder());
        assertNull(got.error);
        assertNull(got.data);
    }
}
