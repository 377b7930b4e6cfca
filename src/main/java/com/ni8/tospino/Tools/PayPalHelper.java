/*
 * Wraps the PayPal Android SDK behind one shared instance. startPayPalService hands the SDK
 * service a configuration built from the environment and client id string resources, and
 * stopPayPalService stops it again. doPayPalPay builds a sale for the PayBean's price and opens
 * the SDK payment screen for result with request code 1. The calling activity passes its
 * onActivityResult arguments to confirmPayResult, which turns them into at most one DoResult
 * callback.
 */
package com.ni8.tospino.Tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ni8.tospino.Bean.OrderBean;
import com.ni8.tospino.Bean.PayBean;
import com.ni8.tospino.R;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalFuturePaymentActivity;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Pays through the PayPal SDK: starts its service, opens its payment screen for a PayBean and
 * turns the screen's result into one call of DoResult.
 */
public class PayPalHelper {
    /**
     * confirmPayResult ignores results carrying any other request code, so this value must stay
     * distinct from the activity's other request codes.
     */
    public static final int REQUEST_CODE_PAYMENT = 1;
    private static PayPalHelper payPalHelper;

    /**
     * Each result with request code 1 triggers exactly one of these methods.
     */
    public interface DoResult {
        void confirmSuccess(String id);

        void customerCanceled();

        void invalidPaymentConfiguration();

        void confirmFuturePayment();

        void confirmNetWorkError();
    }

    public static synchronized PayPalHelper getInstance() {
        if (payPalHelper == null) {
            payPalHelper = new PayPalHelper();
        }
        return payPalHelper;
    }

    /**
     * A fresh configuration is built on each call, so the service and the payment screen receive
     * the same environment and client id.
     */
    private PayPalConfiguration getConfig(Context context) {
        return new PayPalConfiguration()
                .environment(context.getString(R.string.paypal_environment))
                .clientId(context.getString(R.string.paypal_client_id));
    }

    public void startPayPalService(Context context) {
        Intent intent = new Intent(context, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, getConfig(context));
        context.startService(intent);
    }

    public void stopPayPalService(Context context) {
        context.stopService(new Intent(context, PayPalService.class));
    }

    public void doPayPalPay(Context context, OrderBean order, PayBean payBean) {
        String description = context.getString(R.string.app_name);
        // The first cart item's title names the payment; with no order, no list or an empty cart,
        // the app name is used.
        if (order != null && order.getCarBeanList() != null && order.getCarBeanList().size() > 0) {
            description = order.getCarBeanList().get(0).getTitle();
        }
        // Going through the price's decimal string keeps a value such as 19.9 at exactly 19.9
        // rather than its binary expansion. It is then rounded half-up to cents, so 12.345 becomes
        // 12.35.
        PayPalPayment payment = new PayPalPayment(new BigDecimal(String.valueOf(payBean.getPaypalPrice())).setScale(2, RoundingMode.HALF_UP),
                context.getString(R.string.paypal_currency), description, PayPalPayment.PAYMENT_INTENT_SALE)
                .invoiceNumber(payBean.getPaynumber());
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, getConfig(context));
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    public void confirmPayResult(Context context, int requestCode, int resultCode, Intent data, DoResult doResult) {
        if (requestCode != REQUEST_CODE_PAYMENT) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm = data == null ? null
                    : (PaymentConfirmation) data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            // A confirmation passes on its payment id. An authorization extra without a
            // confirmation counts as a future payment. RESULT_OK with neither, including null
            // data, is reported as a network error.
            if (confirm != null) {
                doResult.confirmSuccess(confirm.getProofOfPayment().getPaymentId());
            } else if (data != null && data.hasExtra(PayPalFuturePaymentActivity.EXTRA_RESULT_AUTHORIZATION)) {
                doResult.confirmFuturePayment();
            } else {
                doResult.confirmNetWorkError();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            doResult.customerCanceled();
        } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            doResult.invalidPaymentConfiguration();
        } else {
            doResult.confirmNetWorkError();
        }
    }
}
