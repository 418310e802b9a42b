/*
 * Turns each ResultBean response into exactly one call to onSuccess or onFailed, which subclasses
 * implement. In onNext, code "200" hands the data to onSuccess. Code "90009" clears the stored
 * user, sends 2 on RxBus, opens LoginActivity and then reports the failure. In onError, an
 * HttpException is read from its error body and any other throwable becomes code -1. onSubscribe
 * ignores the Disposable, so this class keeps no handle to cancel the request.
 */
package com.ixvalio.cyt.net;

import android.content.Intent;
import android.util.Log;

import com.ixvalio.cyt.bean.ErrorBean;
import com.ixvalio.cyt.bean.ResultBean;
import com.ixvalio.cyt.rxbus.RxBus;
import com.ixvalio.cyt.ui.activity.LoginActivity;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 订阅，之后订阅实现类继承RxSubscribe进行封装自己的Subscribe
 *
 * @param <T>
 */
public abstract class RxSubscribe<T> implements Observer<ResultBean<T>> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        ErrorBean bean;
        if (e instanceof HttpException) {//单独处理HttpException，从错误响应体中解析错误信息
            ResponseBody body = ((HttpException) e).response().errorBody();
            try {
                // getInt and getString throw when error_code, message or request_url is missing.
                // Any such body therefore falls into the -1 branch.
                JSONObject object = new JSONObject(body.string());
                int code = object.getInt("error_code");
                String msg = object.getString("message");
                String request = object.getString("request_url");
                bean = new ErrorBean(code, msg, request);
            } catch (JSONException | IOException e1) {
                e1.printStackTrace();
                bean = new ErrorBean(-1, "解析JSON错误" + e1.getMessage(), "");
            }
        } else {
            bean = new ErrorBean(-1, "网络错误:" + e.getMessage(), "");
        }
        // On this error path, 90009 only shows a toast. It does not clear the user or open the
        // login screen as onNext does.
        if (bean.getCode() == 90009) {
            ToastUtils.showShort("登录超时");
        }
        onFailed(bean);
    }

    @Override
    public void onNext(ResultBean<T> TResultBean) {
        if ("200".equals(TResultBean.getCode())) {
            onSuccess(TResultBean.getData());
        } else if (TResultBean.getCode().equals("90009")) {
            ToastUtils.showShort("登录超时,请重新登录");
            //清空个人信息
            UserInfoUtils.clearUserInfo();
            //通知更改
            RxBus.get().send(2);

            // The Intent is started from the application context; Android requires
            // FLAG_ACTIVITY_NEW_TASK for that.
            Intent intent = new Intent(AppUtils.getContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.e("进入登录页", "进入登录页: ");
            AppUtils.getContext().startActivity(intent);
            onFailed(new ErrorBean(90009, TResultBean.getMessage(), ""));
        } else {
            // Any other code must be a numeric string, for example "500" becomes ErrorBean code
            // 500.
            onFailed(new ErrorBean(Integer.parseInt(TResultBean.getCode()), TResultBean.getMessage(), ""));
        }

    }

    protected abstract void onFailed(ErrorBean e);

    protected abstract void onSuccess(T bean);

}
