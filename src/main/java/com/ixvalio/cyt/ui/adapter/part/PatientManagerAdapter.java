/*
 * Binds each patient to a row showing a sex icon, the name, a sex/age/phone line, the record
 * creation time and a check button. Tapping the button, after the fast-click guard, opens a
 * confirmation dialog. Confirming starts ScanActivity with the patient's archive id, doctor id and
 * a comma-joined summary. The button's visibility follows the static
 * PatientManagerActivity.isFormCenter flag, which is read on every bind.
 */
package com.ixvalio.cyt.ui.adapter.part;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.ixvalio.cyt.R;
import com.ixvalio.cyt.base.App;
import com.ixvalio.cyt.bean.part.PatientManagerData;
import com.ixvalio.cyt.ui.activity.part.PatientManagerActivity;
import com.ixvalio.cyt.ui.activity.part.ScanActivity;
import com.ixvalio.cyt.ui.view.MsgDialog;
import com.ixvalio.cyt.uils.AppUtils;
import com.ixvalio.cyt.uils.ToastUtils;
import com.ixvalio.cyt.uils.UserInfoUtils;

import java.util.List;

/**
 * 患者管理列表
 */
public class PatientManagerAdapter extends CommonRecycleViewAdapter<PatientManagerData.PatientInfo> {

    /**
     * Used as the Context for the ScanActivity intent and to start that activity from the dialog
     * callback.
     */
    Activity activity;

    public PatientManagerAdapter(Activity activity, int layoutId, List<PatientManagerData.PatientInfo> data) {
        super(activity, layoutId, data);
        this.activity=activity;
    }

    @Override
    public void convert(ViewHolderHelper helper, final PatientManagerData.PatientInfo patientInfo, int position) {

        ImageView ivImg = helper.getView(R.id.iv_item_check_patient_img);
        TextView tvName = helper.getView(R.id.tv_item_check_patient_name);
        TextView tvInfo = helper.getView(R.id.tv_item_check_patient_info);
        TextView tvTime = helper.getView(R.id.tv_item_check_patient_time);
        TextView tvCheck = helper.getView(R.id.tv_item_check_patient_check);


        // Both visibilities are set explicitly, so recycled rows always match the flag's current
        // value.
        if(PatientManagerActivity.isFormCenter){ //此入口不显示检查按钮
            tvCheck.setVisibility(View.GONE);
        }else {
            tvCheck.setVisibility(View.VISIBLE);
        }


        /* sex   1 为男，其余为女*/
        int sex = patientInfo.getSex();
        int age = patientInfo.getAge();
        String name = patientInfo.getName();
        String phone = patientInfo.getPhone();
        String time = patientInfo.getCreateTime();

        String sexStr = "";
        // Each empty or null text field is replaced by a placeholder of the same shape; for
        // example, a missing phone prints "xxx-xxxx-xxxx".
        String nameStr = TextUtils.isEmpty(name)?"xxx":name;
        String phoneStr = TextUtils.isEmpty(phone)?"xxx-xxxx-xxxx":phone;
        String timeStr = TextUtils.isEmpty(time)?"xxxx-xx-xx":time;

        if(sex==1){//男
            sexStr="男";
            ivImg.setBackgroundResource(R.mipmap.icon_patient_man);
        }else {
            sexStr="女";
            ivImg.setBackgroundResource(R.mipmap.icon_patient_woman);
        }

        tvName.setText(nameStr);
        // Ages below 10 get one extra space before the number, padding a single digit to the width
        // of two. For sex 1 and age 7 the line reads "男     7岁    " followed by the phone.
        if(age<10){
            tvInfo.setText(sexStr+"     "+age+"岁    "+phoneStr);
        }else {
            tvInfo.setText(sexStr+"    "+age+"岁    "+phoneStr);
        }

        tvTime.setText("建档时间："+timeStr);


        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Taps that App.isFastClick() flags are dropped before any dialog is built.
               if(App.isFastClick()){
                   return;
               }
               new MsgDialog.Builder(mContext)
                    .title("提示信息")
                    .content("即将对该患者进行尿检")
                    .btn1Text(mContext.getString(R.string.cancel))
                    .btn1Color(AppUtils.getColor(R.color.text_black))
                    .btn2Text("确认")
                    .btn2Color(AppUtils.getColor(R.color.colorAccent))
                    .btn2Callback(new MsgDialog.OnBtn2Callback() {
                        @Override
                        public void onClick(MsgDialog dialog) {
                            // Runs only when the second, confirming button is pressed; the first
                            // button is given text but no callback. patientInfo is the final
                            // parameter captured when this row was bound.
                            Intent intent = new Intent(activity, ScanActivity.class);
                            intent.setAction("2");
                            intent.putExtra("archivesId",Long.valueOf(patientInfo.getArchivesId()));
                            // With no user info loaded, a toast is shown and the activity is not
                            // started, even though the intent has already been partly filled.
                            if(UserInfoUtils.USER_INFO==null){
                                ToastUtils.showShort("获取userId失败");
                                return;
                            }
                            intent.putExtra("doctorId", Long.valueOf(patientInfo.getDoctorId()));
                            // infoStr joins sex, name and age with commas, so sex 1 and age 30
                            // give "1,<name>,30".
                            intent.putExtra("infoStr",
                                    patientInfo.getSex()+","+
                                            patientInfo.getName()+","+
                                            patientInfo.getAge()
                            );
                            activity.startActivity(intent);
                        }
                    }).build().show();
            }
        });
    }


}
