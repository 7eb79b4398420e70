/*
 * Drives an appointment form. It loads a hospital list, lets the user pick hospital, weekday and
 * morning or afternoon from action sheets, offers an hour-minute time picker, and sends create,
 * update or cancel requests as JSON bodies. The picks are kept in the fields hospitalId,
 * weekdayIndex and amPm, which createAppointment reads. So loadHospitals must finish before
 * pickHospital, and the pickers should run before createAppointment. The three write requests
 * share one reply rule: ret 0 shows the server message and passes the Result to the view, any
 * other ret only shows the message, and transport failures show a fixed error toast.
 */
package com.daldedex.hospital.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.daldedex.hospital.R;
import com.daldedex.hospital.callback.AppointmentCallbacks;
import com.daldedex.hospital.callback2.ResponseCallback;
import com.daldedex.hospital.entities.HospitalEntities;
import com.daldedex.hospital.entities.Result;
import com.daldedex.hospital.net.CachedHttpClient;
import com.daldedex.hospital.widegt.CustomTextView;
import com.matesofts.matecommon.commondialog.ActionSheetDialog;

import java.util.HashMap;
import java.util.TimeZone;

public class AppointmentPresenter<T> extends BasePresenter<AppointmentCallbacks.AppointmentCallback<T>> {

    CachedHttpClient httpClient;
    Context context;
    /**
     * Null until loadHospitals gets a parsable reply; pickHospital checks for that.
     */
    HospitalEntities hospitals;
    String hospitalName;
    String hospitalId;
    /**
     * The order matters: the chosen position, starting at 0 for the first name, is what
     * createAppointment sends as TDate.
     */
    public String[] weekdayNames=new String[]{"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
    /**
     * Stays 0, the first name in weekdayNames, if pickWeekday and setWeekdayIndex never ran.
     */
    int weekdayIndex;
    String[] amPmOptions=new String[]{"上午","下午"};
    /**
     * Null until pickAmPm or setAmPm sets it. It holds the chosen label itself, not an index.
     */
    String amPm;

    public AppointmentPresenter(Context context, AppointmentCallbacks.AppointmentCallback<T> callback){
        httpClient=new CachedHttpClient(context);
        this.view=callback;
        this.context=context;
    }

    // Hid, TDate and TAmPm are taken from the values picked in the dialogs
    public void createAppointment(String url,
                                  String Did, String Hid, String TDate, String TAmPm, String Time){
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("Did",Did);
        hashMap.put("Hid",hospitalId);
        // weekdayIndex is an int, so TDate goes into the JSON as a number, for example 3 rather
        // than "3".
        hashMap.put("TDate",weekdayIndex);
        hashMap.put("TAmPm",amPm);
        hashMap.put("Time",Time);
        Gson gson=new Gson();
        String params=gson.toJson(hashMap);
        httpClient.requestWithCache(url,params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result r=new Gson().fromJson(result,Result.class);
                // The cast to T is unchecked, so the view's T must accept a Result. A mismatch
                // fails only where the view uses the value.
                if(r.getRet()==0){
                    Toast.makeText(context,r.getMsg(),Toast.LENGTH_SHORT).show();
                    view.onResult((T)r);
                }else {
                    Toast.makeText(context,r.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String result) {
                Log.e("app",throwable.toString());
                Toast.makeText(context,"提交错误",Toast.LENGTH_SHORT).show();
            }
        }, true,"请稍候...",false);
    }

    /**
     * Unlike createAppointment, every field comes from the arguments, including Tid, which names
     * the appointment to change. The picker fields are not read.
     */
    public void updateAppointment(String url, String Did, String Tid, String Hid,int TDate,String TAmPm,String Time){
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("Did",Did);
        hashMap.put("Tid",Tid);
        hashMap.put("Hid",Hid);
        hashMap.put("TDate",TDate);
        hashMap.put("TAmPm",TAmPm);
        hashMap.put("Time",Time);
        Gson gson=new Gson();
        String params=gson.toJson(hashMap);
        httpClient.requestWithCache(url,params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result r=new Gson().fromJson(result,Result.class);
                if(r.getRet()==0){
                    Toast.makeText(context,r.getMsg(),Toast.LENGTH_SHORT).show();
                    view.onResult((T)r);
                }else {
                    Toast.makeText(context,r.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String result) {
                Log.e("app",throwable.toString());
                Toast.makeText(context,"提交错误",Toast.LENGTH_SHORT).show();
            }
        }, true,"请稍候...",false);
    }

    /**
     * Sends only Tid. The reply is handled the same way as in createAppointment.
     */
    public void cancelAppointment(String url, String Tid){
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("Tid",Tid);
        Gson gson=new Gson();
        String params=gson.toJson(hashMap);
        httpClient.requestWithCache(url,params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result r=new Gson().fromJson(result,Result.class);
                if(r.getRet()==0){
                    Toast.makeText(context,r.getMsg(),Toast.LENGTH_SHORT).show();
                    view.onResult((T)r);
                }else {
                    Toast.makeText(context,r.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String result) {
                Log.e("app",throwable.toString());
                Toast.makeText(context,"提交错误",Toast.LENGTH_SHORT).show();
            }
        }, true,"请稍候...",false);
    }

    /**
     * Sends an empty body. The list is stored in hospitals for pickHospital rather than passed to
     * the view. A non-zero ret shows the server message, but the parsed object is still kept.
     */
    public void loadHospitals(String url){
        httpClient.requestWithCache(url,"", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hospitals=new Gson().fromJson(result, HospitalEntities.class);
                if(hospitals.getRet()!=0){
                    Toast.makeText(context,hospitals.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String result) {
                // A non-empty body passed with a failure is parsed the same way, so that reply
                // still fills hospitals.
                if(result!=null&&!result.equals("")){
                    hospitals=new Gson().fromJson(result,HospitalEntities.class);
                    if(hospitals.getRet()==0){}
                }
            }
        }, false,"获取医院...",true );
    }


    /**
     * Limits the choice to between 01:00 and 12:59 of today. The minimum is midnight plus
     * 3,600,000 ms, the maximum is midnight plus 13 hours less 60,000 ms, and the wheel starts at
     * 01:00. Only the time of day is picked, since the type is HOURS_MINS.
     */
    public TimePickerDialog buildTimePicker(com.jzxiang.pickerview.listener.OnDateSetListener listener){
        return new TimePickerDialog.Builder()
                .setCallBack(listener)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("请选择具体时间段")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(todayStartMillis()+60*60*1000)
                .setMaxMillseconds(todayStartMillis()+60*60*1000*13-60*1000)
                .setCurrentMillseconds(todayStartMillis()+60*60*1000)
                .setThemeColor(context.getResources().getColor(R.color.colorPrimary))
                .setType(Type.HOURS_MINS)
                .setWheelItemTextNormalColor(context.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(context.getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(12)
                .build();
    }

    /**
     * Rounds the current instant down to local midnight using the zone's raw offset: shift to
     * local time, floor to whole days of 86,400,000 ms, then shift back. Example at +8 h
     * (28,800,000 ms): now 151,200,000 becomes 180,000,000, floors to 172,800,000, and 144,000,000
     * is returned, which is local midnight.
     */
    private static long todayStartMillis(){
        return (System.currentTimeMillis()+TimeZone.getDefault().getRawOffset())/(1000 * 60 * 60 * 24)*(1000 * 60 * 60 * 24)-TimeZone.getDefault().getRawOffset();
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void pickHospital(CustomTextView textView){
        // Shows a toast instead of a sheet when the list is missing or empty.
        if(hospitals!=null&&hospitals.getData().size()>0){
            ActionSheetDialog dialog=new ActionSheetDialog(context)
                    .builder()
                    .setCancelable(false)
                    .setTitle("医院")
                    .setTitleSize(16)
                    .setCanceledOnTouchOutside(false);

            for (int i=0;i<hospitals.getData().size();i++){
                dialog.addSheetItem(hospitals.getData().get(i).getHName(),
                        ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // which is used as a 1-based position: tapping the first item
                                // gives which 1 and list index 0. The same entry supplies the
                                // name, the id and the label text.
                                hospitalName=hospitals.getData().get(which-1).getHName();
                                hospitalId=hospitals.getData().get(which-1).getHid();
                                textView.setRightTv(hospitals.getData().get(which-1).getHName(),null);
                            }
                        });
            }

            dialog.show();
        }else {
            Toast.makeText(context,"没有获取到可以添加的医院",Toast.LENGTH_SHORT).show();
        }

    }
    public void pickWeekday(CustomTextView textView){
        ActionSheetDialog dialog=new ActionSheetDialog(context)
                .builder()
                .setCancelable(false)
                .setTitle("星期")
                .setTitleSize(16)
                .setCanceledOnTouchOutside(false);

        for (int i=0;i<weekdayNames.length;i++){
            dialog.addSheetItem(weekdayNames[i],
                    ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Stored 0-based, so the first sheet item gives 0.
                            weekdayIndex=which-1;
                            textView.setRightTv(weekdayNames[which-1],null);
                        }
                    });
        }

        dialog.show();
    }
    public int getWeekdayIndex() {
        return weekdayIndex;
    }

    public void setWeekdayIndex(int weekdayIndex) {
        this.weekdayIndex = weekdayIndex;
    }

    public String getAmPm() {
        return amPm;
    }

    public void setAmPm(String amPm) {
        this.amPm = amPm;
    }

    public void pickAmPm(CustomTextView textView){
        ActionSheetDialog dialog=new ActionSheetDialog(context)
                .builder()
                .setCancelable(false)
                .setTitle("时间段")
                .setTitleSize(16)
                .setCanceledOnTouchOutside(false);

        for (int i=0;i<amPmOptions.length;i++){
            dialog.addSheetItem(amPmOptions[i],
                    ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The label string itself is stored and later sent as TAmPm.
                            amPm=amPmOptions[which-1];
                            textView.setRightTv(amPmOptions[which-1],null);
                        }
                    });
        }

        dialog.show();
    }


}
