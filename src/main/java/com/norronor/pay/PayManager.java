/*
 * Routes a payment request to the channel registered for it and keeps the caller's result handler
 * until a channel result comes back. getInstance lazily creates one shared instance, so
 * registrations made with regist or registUnion are seen by every later Pay call. Pay checks the
 * UnionPay table before the PayService table. Each Pay overwrites the single payHandler field, so
 * payResultCallBack only answers the latest pending payment.
 */
package com.norronor.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norronor.pay.channel.UnionPay;
import com.norronor.pay.emums.PayChannel;
import com.norronor.pay.model.PayResult;

import java.util.HashMap;
import java.util.Map;

public class PayManager {

    private static PayManager manager;

    private PayResultHandler payHandler;
    private String unionMode ="00";

    private Map<PayChannel,PayService> payChannel = new HashMap<>();
    private Map<PayChannel,UnionPay> unionChannel = new HashMap<>();

    public static PayManager getInstance(){
        if(manager==null){
            manager = new PayManager();
        }
        return  manager;
    }

    private PayManager(){}


    /**
     * The mode is stored even when the channel is already registered. The last call therefore sets
     * the mode for every UnionPay channel, while the first UnionPay object given for a channel is
     * kept.
     */
    public void registUnion(PayChannel channel, UnionPay union,String mode){
        unionMode = mode;
        if(unionChannel.containsKey(channel)){
            return;
        }else{
            unionChannel.put(channel, union);
        }
        return;
    }

    /**
     * Duplicate registrations are ignored, so the first service given for a channel stays.
     */
    public void regist(PayChannel channel, PayService service){
        if(payChannel.containsKey(channel)){
            return;
        }else{
            payChannel.put(channel, service);
        }
        return;
    }

    public void Pay(PayChannel channel, Context context, HashMap<String,Object> data, final PayResultHandler handler){
        if(unionChannel.containsKey(channel)){
            payHandler = handler;
            unionChannel.get(channel).pay(context,data,payHandler,unionMode);
        }else if(payChannel.containsKey(channel)){
            payHandler = handler;
            payChannel.get(channel).pay(context,data,payHandler);
        }else{
            // An unregistered channel is answered at once, and any pending handler is left in
            // place.
            handler.onResult(new PayResult(false,"pay.error","支付初始化失败"));
        }
    }


    public void unionPayResultCallBack(int requestCode, int resultCode, Intent data) {
        if(payHandler==null){
            return;
        }
        Bundle bundle = data.getExtras();
        String str = bundle.getString("pay_result");
        // The "pay_result" extra is compared ignoring case: "success" reports a payment, "cancel"
        // reports a cancellation and any other value reports a failure.
        payResultCallBack(str.equalsIgnoreCase("success"), str.equalsIgnoreCase("cancel"));
    }

    /**
     * Answers the pending payment as paid, cancelled by the user, or failed.
     */
    public void payResultCallBack(boolean success, boolean cancel) {
        if (success) {
            payResultCallBack(true, null, null);
        } else if (cancel) {
            payResultCallBack(false, "pay.cancel", "支付取消");
        } else {
            payResultCallBack(false, "pay.error", "支付失败");
        }
    }

    public void payResultCallBack(boolean success,String code,String message){
        if(payHandler==null){
            return;
        }
        payHandler.onResult(new PayResult(success,code,message));
        // Clearing the handler makes the result one-shot, so a second callback finds null and is
        // dropped.
        payHandler = null;
    }

}
