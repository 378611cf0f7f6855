/*
 * Routes each login request to the LoginService registered for its LoginChannel, through one
 * shared instance. Services are registered first with regist. Login then starts that service's
 * flow, and LoginRequestCallBack later hands an external result back to the same service, which
 * answers the caller.
 */
package com.norronor.login;

import com.norronor.login.enmus.LoginChannel;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    private static LoginManager manager=null;
    private Map<LoginChannel,LoginService> channelMap=new HashMap<LoginChannel,LoginService>();
    private LoginManager(){

    }
    public static LoginManager getInstance(){
        if(manager==null){
            manager=new LoginManager();
        }
        return manager;
    }

    /**
     * The first registration for a channel wins, and later calls with that channel are ignored
     * rather than replacing the service.
     */
    public void regist(LoginChannel channel,LoginService service){
        if(channelMap.containsKey(channel)){
            return;
        }
        channelMap.put(channel,service);
    }

    public void Login(LoginChannel channel,HashMap<String, Object> loginData, LoginCallBack callBack){
        if(channelMap.containsKey(channel)){
            channelMap.get(channel).Login(loginData,callBack);
        }else{
            callBack.onLoginError("请选择正确的登录渠道");
        }
    }

    /**
     * Activity调用此方法返回值
     */
    public void LoginRequestCallBack(LoginChannel channel,boolean success,Object result,String errorMessage){
        if(channelMap.containsKey(channel)){
            channelMap.get(channel).loginRequestCallBack(success,result,errorMessage);
        }
    }
}
