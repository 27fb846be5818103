/*
 * Lets the user adjust a dose for one named entry and hands the result to a Handler. Four tiles
 * step the dose by -1, -0.5, +0.5 and +1, and the title shows it as the dose, "x" and the name.
 * Save, or a decrement that takes the dose low enough, posts the dose through sendDose and then
 * dismisses the dialog.
 */
package com.zaldanor.umrge01.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.zaldanor.umrge01.R;

public class MedicationDialog extends Dialog {

    private TextView title;
    private Button save;
    private LinearLayout ll_1,ll_2,ll_3,ll_4;
    private Context context;
    private Handler handler;
    private String name;
    private int postion;
    /**
     * Reset to 1 after Save and to 0 after a decrement closes the dialog.
     */
    private double medication = 1;

    public MedicationDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    public MedicationDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public MedicationDialog(Context context,String name,Handler handler,int postion,double medication){
        super(context,R.style.Dialog);
        this.context = context;
        this.handler = handler;
        this.postion = postion;
        this.name = name;
        // A zero or negative start dose is replaced with 1, so 0 opens the dialog at "1.0x".
        if(medication>0){
            this.medication = medication;
        }else {
            this.medication = 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_medication, null);
        ll_1 = (LinearLayout) view.findViewById(R.id.ll_medication_dialog_1);
        ll_2 = (LinearLayout) view.findViewById(R.id.ll_medication_dialog_2);
        ll_3 = (LinearLayout) view.findViewById(R.id.ll_medication_dialog_3);
        ll_4 = (LinearLayout) view.findViewById(R.id.ll_medication_dialog_4);
        title = (TextView) view.findViewById(R.id.tv_medication_dialog_title);
        save = (Button) view.findViewById(R.id.bt_medication_dialog_save);

        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts when the result is 0 or less: from 1.0 this tile gives 0.0, which is sent
                // before the field is reset, then the dialog closes.
                medication= medication+-1;
                if(medication <= 0){
                    sendDose();
                    medication = 0;
                    dismiss();
                }else {
                    title.setText(String.valueOf(medication) + "x " + name);
                }
            }
        });
        ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                medication= medication+-0.5;
                // Posts only below 0, so from 0.5 this tile leaves 0.0 on screen and the dialog
                // stays open.
                if(medication < 0){
                    sendDose();
                    medication = 0;
                    dismiss();
                }else{
                    title.setText(String.valueOf(medication) + "x " + name);
                }
            }
        });
        ll_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increases have no upper bound.
                medication= medication+0.5;
                title.setText(String.valueOf(medication) + "x " + name);
            }
        });
        ll_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                medication= medication+1;
                title.setText(String.valueOf(medication) + "x " + name);
            }
        });

        // String.valueOf on a double always shows a decimal, so 2 appears as "2.0x".
        title.setText(String.valueOf(medication) + "x " + name);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDose();
                medication =1;
                dismiss();
            }
        });
        setContentView(view);
    }

    /** Posts the dose for this entry to the handler as message 2232. */
    private void sendDose() {
        Message message = new Message();
        message.what = 2232;
        message.obj = medication;
        message.arg1 = postion;
        handler.sendMessage(message);
    }
}
