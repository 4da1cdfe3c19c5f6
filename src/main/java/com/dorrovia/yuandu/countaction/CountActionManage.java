/*
 * Works out which day bucket an operation belongs to and drives the counting and upload of
 * operation statistics through CountActionDBHelper. The bucket is server time minus the app start
 * time: 0 to 6 are days since start, 7 stands for all later time, and each write method returns
 * early when the day it checks is 7. Callers record operations through insertOrUpdate or
 * insertOrUpdateAdAction. uploadStatByPerMin and uploadStatByPerDay later read pending rows and
 * pass each to YdUploadTools. They mark each row uploaded through insertOrUpdate and then request
 * an immediate upload.
 */
package com.dorrovia.yuandu.countaction;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adslibrary.YLog;
import com.dorrovia.yuandu.config.SystemConfig;
import com.dorrovia.yuandu.gameutils.WorkConstants;
import com.ixbedor.YdUploadTools;
import com.ixbedor.collect.bean.UploadOperationBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CountActionManage implements Serializable {

    private static CountActionManage mInstance;

    public static synchronized CountActionManage getInstance() {
        if (mInstance == null) {
            mInstance = new CountActionManage();
        }
        return mInstance;
    }


    /**
     * 统计fb广告访问数据
     */
    private static final int fbCount = 5;
    /**
     * Works on today's bucket. Each pending function-id-4 row is reported, then rewritten with
     * isContinue and isUpload true, which adds one to its stored result and sets its upload flag
     * so later passes skip it. A row whose code matches no OperationCode is reported but stays
     * pending.
     */
    public synchronized void uploadStatByPerMin() {
        int campaignId = getEntrance();
        ArrayList<CountActionBean> actionBeanList = new ArrayList<>();
        actionBeanList = CountActionDBHelper.getInstance(YdAppApplication.getContext()).getActionAdByDay(campaignId);
        // The ad table keeps one row per distinct ad operation, so this checks for at least five
        // different ad operations today.
        if (actionBeanList.size() >= fbCount) {
            // visit_fb gets function id 3, so getActionByFunction below does not return this row;
            // the per-day pass reports it through getActionByDay.
            insertVisiteFb(CountActionManage.OperationCode.visit_fb.toString(), CountActionManage.OperationCode.visit_fb, campaignId);
        }
        actionBeanList = CountActionDBHelper.getInstance(YdAppApplication.getContext()).getActionByFunction(campaignId);
        for (CountActionBean actionBean : actionBeanList) {
            String operation = actionBean.getOperation();
            String operationCode = actionBean.getOperationCode();
            UploadOperationBean bean = new UploadOperationBean(YdAppApplication.getContext(), operation,
                    operationCode, campaignId);
            bean.setmFunctionId("" + actionBean.getFunctionId());
            bean.setmOpertResult(actionBean.getOperationResult());
            YdUploadTools.statOperaClick(YdAppApplication.getContext(), bean);
            OperationCode code = getOperationCode(operationCode);
            if (code != null) {
                insertOrUpdate(operation, code , true, true, campaignId);
            }
            YLog.d("snow", "actionBean " + actionBean.toString());
        }
         /* 立即上传 所有操作 */
        if (actionBeanList.size() > 0) {
            YdUploadTools.uploadOperationDataImediately(YdAppApplication.getContext());
                }
    }
    /**
     * 昨日上传未成功的/剩余的
     */
        public synchronized void uploadStatByPerDay() {
        // Yesterday's bucket: day 3 gives 2 and day 0 gives 7. insertOrUpdate returns early for 7,
        // so rows read for 7 are reported but never marked.
        int campaignId = getYesterdayEntrance();
        ArrayList<CountActionBean> actionBeanList = new ArrayList<>();
        actionBeanList = CountActionDBHelper.getInstance(YdAppApplication.getContext()).getActionAdByDay(campaignId);
        if (actionBeanList.size() >= fbCount) {
            insertVisiteFb(CountActionManage.OperationCode.visit_fb.toString(), CountActionManage.OperationCode.visit_fb, campaignId);
        }
        // Unlike the per-minute pass, this reads every pending row for the day, whatever its
        // function id.
        actionBeanList = CountActionDBHelper.getInstance(YdAppApplication.getContext()).getActionByDay(campaignId);
        for (CountActionBean actionBean : actionBeanList) {
            String operation = actionBean.getOperation();
            String operationCode = actionBean.getOperationCode();
            UploadOperationBean bean = new UploadOperationBean(YdAppApplication.getContext(), operation,
                    operationCode, campaignId);
            bean.setmFunctionId("" + actionBean.getFunctionId());
            bean.setmOpertResult(actionBean.getOperationResult());
            YdUploadTools.statOperaClick(YdAppApplication.getContext(), bean);
            OperationCode code = getOperationCode(operationCode);
            if (code != null) {
                insertOrUpdate(operation, code , true, true, campaignId);
            }
            YLog.d("snow", "actionBean " + actionBean.toString());
        }
        /* 立即上传 所有操作 */

            YdUploadTools.uploadOperationDataImediately(YdAppApplication.getContext());

    }

    /**
     * Skips day 7 and function id 1, the switch default that none of the seven OperationCode
     * constants reach. Otherwise the helper inserts or updates the row for this exact day.
     */
    public synchronized void insertOrUpdate(String operation, OperationCode operationCode, boolean isContinue, boolean isUpload, int dateType) {
        CountActionBean actionBean = new CountActionBean();
        if (dateType == 7 ){
            return;
        }
        int functionId = getFunctionId(operationCode);
        if (functionId == 1) {
            return;
        }
        actionBean.setFunctionId(functionId);
        actionBean.setDateType(dateType);
        actionBean.setOperation(operation);
        actionBean.setOperationCode(operationCode.toString());
        CountActionDBHelper.getInstance(YdAppApplication.getContext()).insertOrUpdate(actionBean, isContinue, isUpload);
    }
    /**
     * Same as the five-argument form, but it uses today's bucket and never marks the row uploaded;
     * with isContinue true each call adds one to today's count, starting at 1.
     */
    public synchronized void insertOrUpdate(String operation, OperationCode operationCode, boolean isContinue) {
        CountActionBean actionBean = new CountActionBean();
        int dateType = getEntrance();
        if (dateType == 7 ){
            return;
        }
        int functionId = getFunctionId(operationCode);
        if (functionId == 1) {
            return;
        }
        actionBean.setFunctionId(functionId);
        actionBean.setDateType(dateType);
        actionBean.setOperation(operation);
        actionBean.setOperationCode(operationCode.toString());
        CountActionDBHelper.getInstance(YdAppApplication.getContext()).insertOrUpdate(actionBean, isContinue, false);
    }

    /**
     * The dateType argument only decides the early return; the row is stamped with today's bucket
     * from getEntrance and result "1", and insertAction leaves any existing row alone.
     */
    public synchronized void insertVisiteFb(String operation, OperationCode operationCode, int dateType) {
        CountActionBean actionBean = new CountActionBean();
        if (dateType == 7 ){
            return;
        }
        int functionId = getFunctionId(operationCode);
        if (functionId == 1) {
            return;
        }
        actionBean.setFunctionId(functionId);
        actionBean.setDateType(getEntrance());
        actionBean.setOperation(operation);
        actionBean.setOperationCode(operationCode.toString());
        actionBean.setOperationResult("1");
        CountActionDBHelper.getInstance(YdAppApplication.getContext()).insertAction(actionBean);
    }

    /**
     * Records an ad operation for today, with the Adtype name as its operation code and no
     * function id.
     */
    public synchronized void insertOrUpdateAdAction(String fbOperation, Adtype fb) {
        CountActionBean actionBean = new CountActionBean();
        if (getEntrance() == 7 ){
            return;
        }
        actionBean.setDateType(getEntrance());
        actionBean.setOperation(fbOperation);
        actionBean.setOperationCode(fb.toString());
        CountActionDBHelper.getInstance(YdAppApplication.getContext()).insertOrUpdateAdAction(actionBean);
    }

    /**
     * Reads today's ad rows and only logs them.
     */
    public synchronized void getActionAdByDay() {
        int campaignId = getEntrance();
        ArrayList<CountActionBean> actionBeanList = new ArrayList<>();
        actionBeanList = CountActionDBHelper.getInstance(YdAppApplication.getContext()).getActionAdByDay(campaignId);
        for (CountActionBean actionBean : actionBeanList) {
            YLog.d("snow", "actionBean " + actionBean.toString());
        }
    }

    /**
     * Maps a stored code string back to its constant, returning null instead of throwing for
     * unknown text.
     */
    private OperationCode getOperationCode(String operationCode) {
        if (OperationCode.equal.toString().equals(operationCode)) {
            return OperationCode.equal;
        } else if (OperationCode.oncreate.toString().equals(operationCode)) {
            return OperationCode.oncreate;
        } else if (OperationCode.visit_fb.toString().equals(operationCode)) {
            return OperationCode.visit_fb;
        } else if (OperationCode.setting_fb.toString().equals(operationCode)) {
            return OperationCode.setting_fb;
        } else if (OperationCode.ad_click.toString().equals(operationCode)) {
            return OperationCode.ad_click;
        } else if (OperationCode.health_fb.toString().equals(operationCode)) {
            return OperationCode.health_fb;
        } else if (OperationCode.news_fb.toString().equals(operationCode)) {
            return OperationCode.news_fb;
        }
        return null;
    }

    /**
     * oncreate and equal give 2, visit_fb gives 3, and the other four codes give 4; the per-minute
     * upload selects only rows with 4.
     */
    public int getFunctionId(OperationCode operationCode) {
        int id = 1;
        switch (operationCode) {
            case oncreate:
                id = 2;
                break;
            case visit_fb:
                id = 3;
                break;
            case equal:
                id = 2;
                break;
            case setting_fb:
                id = 4;
                break;
            case ad_click:
                id = 4;
                break;
            case health_fb:
                id = 4;
                break;
            case news_fb:
                id = 4;
                break;

            default:
                id = 1;
                break;
        }
        return id;
    }



    // 0-6 为距起始时间的天数，7 为第七天及之后
    private int getEntrance() {
        // Long division truncates toward zero: 2.5 days gives 2, 9 days gives 7, and -0.5 days
        // gives 0, while -1.5 days gives -1 and falls to the default 7.
        long time = (SystemConfig.getInstance().getWebCurrentTime() - YdAppApplication.getStartTime()) / WorkConstants.DAY_MILLIS;
        switch ((int) time) {
            case 0:
                time = 0;
                break;
            case 1:
                time = 1;
                break;
            case 2:
                time = 2;
                break;
            case 3:
                time = 3;
                break;
            case 4:
                time = 4;
                break;
            case 5:
                time = 5;
                break;
            case 6:
                time = 6;
                break;
            default:
                time = 7;
                break;
        }
        return (int) time;
    }

    /**
     * 获得昨天
     */
    private int getYesterdayEntrance() {
        long time = (SystemConfig.getInstance().getWebCurrentTime() - YdAppApplication.getStartTime()) / WorkConstants.DAY_MILLIS;
        // Day 0 or any earlier time becomes -1, which the switch maps to 7; otherwise one day is
        // subtracted, so day 1 gives 0 and day 8 gives 7.
        if (time <= 0) {
            time = -1;
        } else {
            time = time > 0 ? (int) time - 1 : 0;
        }
        switch ((int) time) {
            case 0:
                time = 0;
                break;
            case 1:
                time = 1;
                break;
            case 2:
                time = 2;
                break;
            case 3:
                time = 3;
                break;
            case 4:
                time = 4;
                break;
            case 5:
                time = 5;
                break;
            case 6:
                time = 6;
                break;
            default:
                time = 7;
                break;
        }
        return (int) time;
    }

    public static enum Operation {
        app, eaual,
    }

    /**
     * Constant names are stored as operation codes, so renaming one stops getOperationCode from
     * recognising rows already written.
     */
    public static enum OperationCode {
        equal, oncreate, visit_fb, setting_fb, ad_click, health_fb, news_fb


    }

    /**
     * Names stored as operation codes in the ad table.
     */
    public static enum Adtype {
        Fb, Admob
    }
}
