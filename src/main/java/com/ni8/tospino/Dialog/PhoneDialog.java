/*
 * Shows an alert titled as the customer service number with the phone text, and its dial button
 * starts a call to that number.
 */
package com.ni8.tospino.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ni8.tospino.R;

public class PhoneDialog {

    private Context context;
    private String phone;

    public PhoneDialog(Context context, String phone) {
        this.context = context;
        this.phone = phone;
    }

    public void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.kefudianhua));
        builder.setMessage(phone);
        builder.setPositiveButton(context.getResources().getString(R.string.bohao), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL places the call directly instead of opening the dialer, which needs
                // the CALL_PHONE permission; phone is appended to the tel: URI unchanged.
                Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
                context.startActivity(intent);
            }
        });
        builder.show();
    }
}
