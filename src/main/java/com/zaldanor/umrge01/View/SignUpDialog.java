/*
 * Shows a dialog with two actions: continue, which cancels it, and sign up, which offers a chooser
 * of apps for a mailto intent filled with a subject and body from string resources. onCreate calls
 * init, which inflates the layout and binds both click listeners.
 */
package com.zaldanor.umrge01.View;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.zaldanor.umrge01.R;

public class SignUpDialog extends Dialog {
    private Context context;
    private Handler handler;
    private LinearLayout ll_sign_up;
    private LinearLayout ll_continue;
    public SignUpDialog(@NonNull Context context) {
        // Without a theme, the dialog uses R.style.Dialog.
        this(context, R.style.Dialog);
    }

    public SignUpDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The layout is inflated with no parent, so the root's layout parameters from the XML are not
     * applied against a container.
     */
    public void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_control_panel, null);
        setContentView(layout);
//      初始化按钮
        ll_continue = (LinearLayout) layout.findViewById(R.id.ll_dialog_sign_up_continue);
        ll_sign_up=(LinearLayout) layout.findViewById(R.id.ll_dialog_sign_up);
        ll_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling also notifies any cancel listener set on the dialog.
                cancel();
            }
        });
        ll_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // only email apps should handle this
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:service@mail.example"));
                // Subject and body come from string resources, so they follow the device locale.
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_sign_up_for_great_deal_of_migraine_hack));
                intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.email_want_to_sign_up));
                // The dialog is not dismissed here and stays open behind the chooser.
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.email_choose_email_app)));
            }
        });
        setContentView(layout);
    }
}
