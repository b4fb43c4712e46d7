/*
 * Builds a report of the previous day's logged user actions, posts it, and tells the handler
 * whether the reply could be decoded. startReport runs a PostRequestTask on a new thread with this
 * object as its listener. That task calls buildRequest once for the body and reports back through
 * the TaskListener callbacks. The task field is shared between the calls: startReport uses it to
 * refuse a second run, and onFinished reads the response bytes from it.
 */
package com.tencent.report;

import MTT.ActionReq;
import MTT.ActionRsp;
import MTT.AppAction;
import MTT.DailyAction;
import MTT.UserAction;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.CloudUtil;
import com.tencent.camera.tool.AppSystemUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DailyReportTask implements TaskListener
{
    private Context                 mContext;
    private Handler                 mHandler;
    private PostRequestTask task;
    
    public DailyReportTask(Context context, Handler handler){
        mContext = context;
        mHandler = handler;
    }
    
    /**
     * Returns false and starts nothing while the previous task still reports running. Otherwise it
     * replaces the task field, so the next onFinished reads the new task's data.
     */
    public boolean startReport(){
        if(task!=null && task.isRunning()) {
            return false;
        }

        // Request type 1 is only stored by PostRequestTask; it does not change what is sent.
        task = new PostRequestTask(mContext, 1);
        task.setListener(this);
        new Thread(task).start();
        return true;
    }

    @Override
    public void onIdle(UpdateTask task)
    {
        
    }

    @Override
    public void onRunning(UpdateTask task)
    {
        
    }

    @Override
    public void onPaused(UpdateTask task)
    {
        
    }

    @Override
    public void onFinished(UpdateTask task)
    {
        // The bytes come from the task field, not the callback parameter. When they are null, no
        // message is sent at all.
        byte[] data;
        data = this.task.getData();
        if(data != null){
            try
            {
                UniPacket pkt = new UniPacket();
                pkt.decode(data);
                
                // The reply is read under the key "rsp", the counterpart of "req" written in
                // buildRequest. A fresh ActionRsp is passed as the prototype to decode into.
                ActionRsp rsp = (ActionRsp)pkt.get("rsp", new ActionRsp());
                if(rsp != null){
                    if(mHandler!=null){
                        // Message 1013 only needs a decoded response object; none of its contents
                        // are checked.
                        mHandler.sendEmptyMessage(1013);
                    }
                }
            }catch (Exception e){
                // A decode failure sends 1012, the same message onFailed sends.
                e.printStackTrace();
                if(mHandler!=null){
                    mHandler.sendEmptyMessage(1012);
                }
                return;
            }
        }
    }

    @Override
    public void onFailed(UpdateTask task)
    {
        if(mHandler!=null){
            mHandler.sendEmptyMessage(1012);
        }
    }

    @Override
    public byte[] buildRequest()
    {
        // Any exception while building leaves data null. PostRequestTask then sends nothing and
        // ends with status 5.
        byte[] data = null;
        try{
            ActionReq req = new ActionReq();
            req.dAction = new ArrayList<DailyAction>();               
            
            req.imei = CloudUtil.getImei();
            req.type = Build.MODEL;
            req.ver = Build.VERSION.RELEASE;
            req.sManufactory = Build.MANUFACTURER;
            req.sBasicInfo = AppSystemUtils.getDeviceInfo(mContext);

            Calendar cal = Calendar.getInstance();
            // Calendar.add rolls across month and year boundaries, so a run on March 1 reports the
            // last day of February.
            cal.add(Calendar.DAY_OF_MONTH, -1);
            Date yesteday = cal.getTime();            
            // The date is formatted in the device's default locale style, so the same day can
            // produce different strings on different devices.
            String yesteaday = DateFormat.getDateInstance().format(yesteday);
            
            DailyAction da = new DailyAction();
            da.date = yesteaday;
            da.aAction = new ArrayList<AppAction>();
            AppAction aa = new AppAction();
            // Every record is filed under a single AppAction with appname 101 and ver 1, inside
            // one DailyAction for that date.
            aa.appname = 101;
            aa.ver = 1;
            aa.uAction = new ArrayList<UserAction>();

            ArrayList<LogRecord> records = new ArrayList<LogRecord>();
            // loadRecords fills the list. Each LogRecord becomes one UserAction carrying its tag
            // and description, and an empty list still sends a request with no actions.
            StatisticsReporter.getInstance().loadRecords(mContext, records);
            for(int i=0; i<records.size(); i++){
                UserAction ua = new UserAction();
                ua.action = records.get(i).tag;
                ua.description = records.get(i).description;
                aa.uAction.add(ua);
            }
            da.aAction.add(aa);
            
            req.dAction.add(da);
                
            UniPacket pkt = new UniPacket();
        
            pkt.setServantName("qpublic");
            pkt.setFuncName("reportAct");
            pkt.put("req", req);
            data = pkt.encode();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return data;
    }

}
