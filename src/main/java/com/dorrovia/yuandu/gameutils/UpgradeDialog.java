/*
 * A dialog fragment that asks the user to update an app. Its text, target package, mode and on/off
 * flag are static fields filled by initUpgradeConfig from a semicolon-separated string. shouldShow
 * decides from the flag, the application's start day and the last show time; showUpgradeDialog
 * displays the dialog and records when. The positive button opens the package's Play Store page,
 * falling back to the web page when no store app handles the market link; in mode "3" the negative
 * button is hidden.
 */
package com.dorrovia.yuandu.gameutils;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrovia.adlibs.R;
import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.utils.SharedPreferencesUtil;

import java.util.Date;

public class UpgradeDialog extends DialogFragment {
    private TextView askPositiveButton;
    private TextView askNegativeButton;
    private TextView askContent;
    /**
     * Static state shared by every instance; enable 0 turns the dialog off, and mType starts at
     * "1", the once-per-day mode.
     */
    public static int enable = 0;
    public static String mContent;
    public static String mPackage;
    public static String mType = "1";

    public static UpgradeDialog build() {
        return new UpgradeDialog();
    }

    @Override
    public void onResume() {
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // The transparent background is applied on each resume, before the superclass call.
        getDialog().getWindow().setBackgroundDrawable(colorDrawable);
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.activity_upgrade_layout, null);
        askPositiveButton = view.findViewById(R.id.ask_ok);
        askNegativeButton = view.findViewById(R.id.ask_not);
        askContent = view.findViewById(R.id.ask_title);
        // Null or empty content leaves the layout's default text.
        if(mContent != null && !mContent.equals("")){
            askContent.setText(mContent);
        }
        if(mType != null && mType.equals("3")){
            askNegativeButton.setVisibility(View.GONE);
        }
        setOnClickListener();
        return view;
    }

    /**
     * Falls back to the application context when no activity is attached or the lookup throws.
     */
    private Context getDialogActivity(){
        try{
            if(getActivity() != null)
                return getActivity();
            return YdAppApplication.getContext();
        }catch (Exception e){
            return YdAppApplication.getContext();
        }
    }

    private void setOnClickListener() {
        askPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; the store intent is started from the application
                // context, which is why it carries FLAG_ACTIVITY_NEW_TASK.
                dismiss();
                Intent intent = new Intent();
                try{
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("market://details?id=" + mPackage);
                    intent.setData(uri);
                    intent.setPackage("com.android.vending");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    YdAppApplication.getContext().startActivity(intent);
                }catch(ActivityNotFoundException exception){
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + mPackage);
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    YdAppApplication.getContext().startActivity(intent);
                }
            }
        });
        askNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    private String mTitle;

    public UpgradeDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    private String mMessage;

    public UpgradeDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener runs after the superclass has handled the dismissal.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    private OnDismissListener mOnDismissListener;

    public interface OnDismissListener {
        void onDismiss();
    }

    public static boolean shouldShow() {
        if(enable == 0)
            return false;
        try{
            // Date.getDate compares only the day of the month, so nothing shows on the day the
            // application started; a start on the 5th also blocks a later month's 5th.
            Date start = new Date(YdAppApplication.getStartTime());
            Date now = new Date();
            if(start.getDate() == now.getDate())
                return false;
        }catch (Exception e){

        }
        long lastShow = SharedPreferencesUtil.get(WorkConstants.DEFAULT_SHAREPREFERENCES_FILE).getLong("UPGRADE_LAST_SHOW", -1L);
        // Modes "2" and "3" return true on every check once enabled and past the start day; any
        // other mType returns false.
        if(mType.equals("1")){
            // Never shown (-1) shows; a positive timestamp goes through the day-of-month
            // comparison; a stored 0 never shows in mode "1".
            if(lastShow == -1 || lastShow > 0 ){
                Date lastShowDate = new Date(lastShow);
                Date today = new Date();
                // Same day-of-month test: a show on the 5th blocks only while today is also the
                // 5th, whatever the month.
                if(lastShow == -1 || lastShowDate.getDate() != today.getDate()){
                    return true;
                }
            }
        }else if(mType.equals("2")){
            return true;
        }else if(mType.equals("3")){
            return true;
        }
        return false;
    }

    public static void showUpgradeDialog(Activity activity) {
        try {
            UpgradeDialog rateDialog = UpgradeDialog.build()
                    .setTitle(YdAppApplication.getContext().getResources().getString(R.string.silde_rate))
                    .setMessage(YdAppApplication.getContext().getResources().getString(R.string.dialog_rate_content));
            rateDialog.setCancelable(false);
            rateDialog.show(activity.getFragmentManager(), UpgradeDialog.class.getSimpleName());
            // The show time is saved right after show is requested, so in mode "1" shouldShow
            // returns false for the rest of that day.
            SharedPreferencesUtil.get(WorkConstants.DEFAULT_SHAREPREFERENCES_FILE).saveLong("UPGRADE_LAST_SHOW", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects "enable;type;content;package", e.g. "1;3;Update;p" sets enable 1, mode "3", text
     * "Update" and package "p". Fields past the fourth are ignored, and a semicolon inside the
     * text splits it.
     */
    public static void initUpgradeConfig(String config) {
        try {
            if(config == null)
                return;
            if(config.equals(""))
                return;
            String[] args = config.split(";");
            if(args == null)
                return;
            // enable;type;content;package
            if(args.length < 4)
                return;
            // If parseInt fails, the exception is caught before any field is assigned, so the
            // previous configuration stays in place.
            enable = Integer.parseInt(args[0]);
            mType = args[1];
            mContent = args[2];
            mPackage = args[3];
        } catch (Exception e) {

        }
    }

}
