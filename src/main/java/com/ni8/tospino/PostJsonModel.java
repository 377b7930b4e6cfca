/*
 * Builds the JSON bodies for the app's POST requests, one method per request type. Each method
 * writes fixed key names into a single JSONObject held by the instance and returns that same
 * object. The constructor reads a saved token from the private "userinfo" SharedPreferences. From
 * postToJsonSms through modCar, an empty token argument is replaced by that saved token;
 * postToJsonToken takes no token, and the methods after modCar send the token exactly as passed.
 * Every method writes into the same object, so keys from earlier calls stay in later results, and
 * one instance per request keeps bodies apart. Language indexes go out one higher than given, and
 * a JSONException is printed and the partly filled object returned.
 */
package com.ni8.tospino;

import android.content.Context;
import android.content.SharedPreferences;

import com.ni8.tospino.Bean.AddressBean;
import com.ni8.tospino.Bean.AreaBean;
import com.ni8.tospino.Bean.UserBean;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于post请求的模型
 */

public class PostJsonModel {
    private Context context;
    /**
     * Created once per instance and handed back by every builder. Later calls add or overwrite
     * keys instead of starting empty. For example, postToJsonHome with uid 5 followed by
     * postToJsonAllBrand on the same instance still sends uid 5, because the second call never
     * writes "uid".
     */
    private JSONObject json = new JSONObject();
    /**
     * Read once in the constructor and never reloaded. It stays "" when the preferences hold no
     * "token" entry, so a token saved afterwards is only picked up by a new instance.
     */
    private String token;
    /**
     * Reads "token" from the app-private "userinfo" preferences and defaults to "" when that key
     * is absent.
     */
    public PostJsonModel(Context context){
        SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
    }
    /**
     * Writes appid and appkey as given, with no token key and no fallback. On a reused instance,
     * any keys from earlier calls remain next to these two.
     */
    public JSONObject postToJsonToken(String appid, String appkey) {
        try {
            json.put("appid", appid);
            json.put("appkey", appkey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * A token of "" is swapped for the saved one. A null token throws NullPointerException at
     * equals, so callers pass "" rather than null. lang is sent incremented, e.g. 0 becomes 1.
     */
    public JSONObject postToJsonSms(String token,String code,String tel,String sm_id,int lang){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            // An empty code skips the put, so a "code" key left by an earlier call on this
            // instance is kept, not cleared.
            if(!"".equals(code))json.put("code",code);
            json.put("tel",tel);
            json.put("sm_id",sm_id);
            json.put("lang",lang+1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Sends the area's nation, province, city and county through the plain getters, while the
     * product and cart builders read the Id getters of the same AreaBean. A null area throws
     * NullPointerException after token and lang are already written.
     */
    public JSONObject postToJsonAreaId(String token,int lang,AreaBean area){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("nation",area.getNation());
            json.put("province",area.getProvince());
            json.put("city",area.getCity());
            json.put("county",area.getCounty());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Account and password are taken from the UserBean as they are. In Android's JSONObject,
     * putting a null value removes the key instead of writing JSON null.
     */
    public JSONObject postToJsonUserLogin(String token,UserBean user){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("account",user.getAccount());
            json.put("password",user.getPassword());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The sm_id argument is written under the key "code", not under "sm_id" as postToJsonSms does.
     */
    public JSONObject postToJsoRegister(String token, UserBean user, String sm_id){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("account",user.getAccount());
            json.put("code",sm_id);
            json.put("password",user.getPassword());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject postToJsonProCategory(String token,int lang){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * first is always written. A classid of 0 counts as unset and omits the key, so a category id
     * of 0 cannot be sent from here.
     */
    public JSONObject postToJsonBrand(String token,int lang,int first,int classid){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("first",first);
            if (classid!=0)json.put("classid",classid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Each optional filter is dropped by its own sentinel: uid 0, brand 999999, a null sort, page
     * 0 and numb 0 each leave their key out. lowwest goes out as "lowest" and numb as "num".
     */
    public JSONObject postToJsonProList(String token,int lang,int uid,int key,int type,int brand
            ,int lowwest,int highest,@Nullable String sort,int page,int numb){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            if (uid!=0)json.put("uid",uid);
            // type 0 filters by first-level category, type 1 by sub-category
            if(type==0)json.put("firstid",key);
            // A type other than 0 or 1 writes no category key, and key is then ignored.
            if(type==1)json.put("classid",key);
            if (brand!=999999)json.put("brand",brand);
            // Both bounds are written unless both are zero: (0,0) omits them, while (0,100) and
            // (50,50) send both. No ordering check is made, so a lower bound above the upper one
            // goes out unchanged.
            if (lowwest!=highest||lowwest!=0){json.put("lowest",lowwest);json.put("highest",highest);}
            if (sort!=null)json.put("sort",sort);
            // Only a zero page is filtered here; negative values are still written.
            if(page!=0&&page!=0)json.put("page",page);
            if(numb!=0&&numb!=0)json.put("num",numb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Reads the area's Id getters plus longitude and latitude, all written with no check. pid goes
     * out as "id", and only uid is optional, omitted when 0.
     */
    public JSONObject postToJsonProDetail(String token,int lang,int pid,AreaBean area,int uid){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("id",pid);
            json.put("nation",area.getNationId());
            json.put("province",area.getProvinceId());
            json.put("city",area.getCityId());
            json.put("county",area.getCountyId());
            json.put("longitude",area.getLongitude());
            json.put("latitude",area.getLatitude());
            if (uid!=0)json.put("uid",uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * page and num are written even when 0. The count uses the key "numb", where most list
     * builders use "num".
     */
    public JSONObject postToJsonProComment(String token,int lang,int pid,int page,int num){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("id",pid);
            json.put("page",page);
            json.put("numb",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * uid is written even when 0, unlike the optional uid in postToJsonHome. ukey is passed
     * through as a String.
     */
    public JSONObject postToJsonProCar(String token,int lang,int uid,String ukey){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * num is a String passed straight through, so no numeric check happens here. uid and ukey come
     * from the UserBean rather than separate parameters, and an address_id of 0 omits
     * "address_id".
     */
    public JSONObject postToJsonProAddToCar(String token,int pid,String standard,String num,AreaBean area
            ,UserBean user,int address_id){
        if (token.equals(""))token=this.token;
        try {
            json.put("token", token);
            json.put("pid", pid);
            json.put("standard", standard);
            json.put("num", num);
            json.put("nation", area.getNationId());
            json.put("province", area.getProvinceId());
            json.put("city", area.getCityId());
            json.put("county", area.getCountyId());
            json.put("longitude", area.getLongitude());
            json.put("latitude", area.getLatitude());
            json.put("uid", user.getId());
            json.put("ukey", user.getUkey());
            if (address_id!=0)json.put("address_id", address_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * The product id goes out under "id", and type is passed through with no sentinel.
     */
    public JSONObject postToJsonProCollect(String token, int pid, UserBean user,int type){
        if (token.equals(""))token=this.token;
        try {
            json.put("token", token);
            json.put("id", pid);
            json.put("uid", user.getId());
            json.put("ukey", user.getUkey());
            json.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * A uid of 0 omits the key, so on a fresh instance the body holds only token and lang.
     */
    public JSONObject postToJsonHome(String token,int lang,int uid){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            if (uid!=0)json.put("uid",uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * info_id is a String and is written unchanged, including "".
     */
    public JSONObject postToJsonSingleInfo(String token,int lang,String info_id){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("info_id",info_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * type, page and num have no sentinels, so zero values are sent.
     */
    public JSONObject postToJsonMessage(String token,int lang,int type,int page,int num){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("type",type);
            json.put("page",page);
            json.put("num",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * The message id is written under "id" with no check for 0.
     */
    public JSONObject postToJsonMessageDetail(String token,int lang,int id) {
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Paging is fixed at page 1 and num 100, not taken from parameters. uid is written even when
     * 0, unlike postToJsonHome and postToJsonProList.
     */
    public JSONObject postToJsonSearch(String token,int lang,String keyword,int uid) {
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("keyword",keyword);
            json.put("uid",uid);
            json.put("page",1);
            json.put("num",100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same key set as postToJsonMyAddress; uid 0 and an empty ukey are still sent.
     */
    public JSONObject postToJsonUserInfo(String token, int lang, int uid, String ukey){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Same keys as postToJsonUserInfo without lang.
     */
    public JSONObject postToJsonUserIndex(String token,int uid,String ukey){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Same keys as postToJsonUserInfo; only the order of the puts differs, and order has no
     * meaning in a JSON object.
     */
    public JSONObject postToJsonProCoupon(String token,int uid,String ukey,int lang){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("lang",lang+1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Only token and lang; on a reused instance any earlier filters remain in the body.
     */
    public JSONObject postToJsonAllBrand(String token,int lang){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * page and num are passed through unchecked, so page 0 is sent as 0.
     */
    public JSONObject postToJsonCollection(String token,int lang,int uid,String ukey,int page,int num){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("page",page);
            json.put("num",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The product id goes under "pid" here, while postToJsonProCollect sends it under "id".
     */
    public JSONObject postToJsonDelCollection(String token,int uid,String ukey,int pid){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("pid",pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Same key set as postToJsonCollection.
     */
    public JSONObject postToJsonHistory(String token,int lang,int uid,String ukey,int page,int num){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("page",page);
            json.put("num",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * renew goes out under "new". updatePwd builds a similar body but uses "oldpass"/"newpass" and
     * has no token fallback.
     */
    public JSONObject postToJsonChangePass(String token,int uid,String ukey,String old,String renew){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("old",old);
            json.put("new",renew);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * img is a String written as given; no encoding or size check is done here.
     */
    public JSONObject postToJsonUploadHeadImg(String token,int uid,String ukey,String img){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("img",img);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return json;
    }
    /**
     * f_id is sent under "id", and uid 0 omits "uid", while page and num are always written.
     */
    public JSONObject postToJsonFloorPro(String token,int lang,int f_id,int uid,int page,int num){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("id",f_id);
            if (uid!=0)json.put("uid",uid);
            json.put("page",page);
            json.put("num",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * p_id is written under "pid", the same key postToJsonDelCollection uses.
     */
    public JSONObject postToJsonDelHistory(String token,int uid,String ukey,int p_id){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("pid",p_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * brand is always written here, including 999999, which postToJsonProList treats as no brand.
     */
    public JSONObject postToJsonBrandPro(String token,int lang,int brand,int uid,int page,int num){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("brand",brand);
            if (uid!=0)json.put("uid",uid);
            json.put("page",page);
            json.put("num",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * uid and ukey are required here, with no zero check.
     */
    public JSONObject postToJsonMyAddress(String token,int lang,int uid,String ukey){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Ten profile fields are copied from the UserBean, while uid and ukey come from separate
     * parameters, so they are not read from user. A null field removes its key rather than sending
     * null.
     */
    public JSONObject postToJsonModiUserInfo(String token,int lang,int uid,String ukey,UserBean user){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("name",user.getName());
            json.put("headimgurl",user.getHeadImgUrl());
            json.put("company",user.getCompany());
            json.put("papers",user.getPapers());
            json.put("sex",user.getSex());
            json.put("nation",user.getNation());
            json.put("province",user.getProvince());
            json.put("city",user.getCity());
            json.put("tel",user.getTel());
            json.put("email",user.getEmail());
        }catch (JSONException e){
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Coordinates come from the parameters, not from add. Putting a NaN or infinite float throws
     * JSONException, which is caught here, so latitude, default and id are then missing. An
     * address id of 0 omits "id"; any other value is sent.
     */
    public JSONObject postToJsonSaveAdr(String token,int lang,int uid,String ukey,AddressBean add,float longitude,float latitude){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("name",add.getName());
            json.put("tel",add.getTel());
            json.put("nation",add.getNation());
            json.put("province",add.getProvince());
            json.put("city",add.getCity());
            json.put("county",add.getCounty());
            json.put("address",add.getAddress());
            json.put("longitude",longitude);
            json.put("latitude",latitude);
            json.put("default",add.getAddDefault());
            if (add.getAddId()!=0)json.put("id",add.getAddId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * parent is written as given, so 0 is sent as 0.
     */
    public JSONObject postToJsonGetArea(String token,int lang,int parent){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("parent",parent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The address id is written under "id" with no zero check.
     */
    public JSONObject postToJsondelAddress(String token,int uid,String ukey,int id){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * d is written under "default", the key postToJsonSaveAdr fills from getAddDefault.
     */
    public JSONObject postToJsonChangeDefaultAdr(String token,int uid,String ukey,int id,int d){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("id",id);
            json.put("default",d);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * pids is one String passed through; this builder does not join, split or validate ids.
     */
    public JSONObject delCarProById(String token,String pids,int uid,String ukey){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("pids",pids);
            json.put("uid",uid);
            json.put("ukey",ukey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Product id and sid are both required ints, written as given.
     */
    public JSONObject delCarStandradPro(String token,int pid,int sid,int uid,String ukey){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("pid",pid);
            json.put("sid",sid);
            json.put("uid",uid);
            json.put("ukey",ukey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * pid is a String here, while postToJsonProAddToCar takes an int. User id and ukey come from
     * the UserBean, and address_id 0 omits the key.
     */
    public JSONObject checkoutCart(String token,int lang, String pid, AreaBean area
            ,UserBean user,int address_id){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("pid",pid);
            json.put("nation",area.getNationId());
            json.put("province",area.getProvinceId());
            json.put("city",area.getCityId());
            json.put("county",area.getCountyId());
            json.put("longitude",area.getLongitude());
            json.put("latitude",area.getLatitude());
            json.put("uid",user.getId());
            json.put("ukey",user.getUkey());
            if (address_id!=0)json.put("address_id",address_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * address and coupon are written even when 0. The points go under "Integral" with a capital I;
     * JSON keys are case-sensitive, so the spelling must stay exact.
     */
    public JSONObject postToJsonTooder(String token,int lang, int uid, String ukey, String pid, int address, int usedCoupons, int integral){
        if (token.equals(""))token=this.token;
        try {
            json.put("token", token);
            json.put("lang", lang+1);
            json.put("uid", uid);
            json.put("ukey", ukey);
            json.put("pid", pid);
            json.put("address", address);
            json.put("coupon", usedCoupons);
            json.put("Integral", integral);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * The same fields as postToJsonProAddToCar, plus lang. An addreId of 0 omits "address_id".
     */
    public JSONObject postToJsonBuyNow(String token,int lang,int pid,String standard,String num,AreaBean area,UserBean user,int addreId){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("pid",pid);
            json.put("standard",standard);
            json.put("num",num);
            json.put("nation",area.getNationId());
            json.put("province",area.getProvinceId());
            json.put("city",area.getCityId());
            json.put("county",area.getCountyId());
            json.put("longitude",area.getLongitude());
            json.put("latitude",area.getLatitude());
            json.put("uid",user.getId());
            json.put("ukey",user.getUkey());
            if (addreId!=0)json.put("address_id",addreId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * status, page and num are all written with no sentinel.
     */
    public JSONObject postToJsonOrderList(String token,int lang,int uid,String ukey,int status,int page,int num){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("status",status);
            json.put("page",page);
            json.put("num",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * order_num is sent under "ddbh".
     */
    public JSONObject postToJsonCancelOrder(String token,int uid,String ukey,String order_num){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("ddbh",order_num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * ddbh is a String written unchanged.
     */
    public JSONObject postToJsonOrderDetail(String token,int lang,int uid,String ukey,String ddbh){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("ddbh",ddbh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Unlike postToJsonBuyNow, uid and ukey come from parameters. addrId goes out as "address"
     * even when 0, and points as "Integral", matching postToJsonTooder.
     */
    public JSONObject postToJsonBuyNowOrder(String token,int lang,int pro_id,String standard,String num,int addrId,int couponNum,int points,int uid,String ukey){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("pid",pro_id);
            json.put("standard",standard);
            json.put("num",num);
            json.put("address",addrId);
            json.put("coupon",couponNum);
            json.put("Integral",points);
            json.put("uid",uid);
            json.put("ukey",ukey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Paging values are passed through unchecked.
     */
    public JSONObject postToJsonWaitForComment(String token,int lang,int uid,String ukey,int page,int num){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("page",page);
            json.put("num",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * ddbh, pid and sid together identify the line item; none is checked.
     */
    public JSONObject postToJsonAfterSale(String token,int lang,int uid,String ukey,String ddbh,int pid,int sid){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("ddbh",ddbh);
            json.put("pid",pid);
            json.put("sid",sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Only token and lang; any keys from earlier calls on the instance remain.
     */
    public JSONObject postToJsonGetReason(String token,int lang){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * reasonId is sent as "reason" and num is an int here, while the cart builders take num as a
     * String.
     */
    public JSONObject postToJsonAfterApply(String token,int uid,String ukey,String ddbh,int pid,int sid,int num,int type,int reasonId,String content){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("ddbh",ddbh);
            json.put("pid",pid);
            json.put("sid",sid);
            json.put("num",num);
            json.put("type",type);
            json.put("reason",reasonId);
            json.put("content",content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * type, page and num have no sentinels.
     */
    public JSONObject postToAfterSaleList(String token,int lang,int uid,String ukey,int type,int page,int num){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("type",type);
            json.put("page",page);
            json.put("num",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * The record id is written under "id" with no zero check.
     */
    public JSONObject postToCancelAfterSale(String token,int uid,String ukey,int id){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Sends only token and img, with no uid or ukey.
     */
    public JSONObject postToUploadLicense(String token,String img){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("img",img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Fourteen String fields. area_code is skipped when "", but a null area_code throws
     * NullPointerException at equals after account, code and password are written. That exception
     * escapes, because only JSONException is caught.
     */
    public JSONObject postToJsonRegisterByLice(String token,String account,String code,String password,
                                               String area_code,String company,String name,String tel,String license,String license_picture,String nation,
                                               String province,String city,String county){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("account",account);
            json.put("code",code);
            json.put("password",password);
            if (!area_code.equals(""))json.put("area_code",area_code);
            json.put("company",company);
            json.put("name",name);
            json.put("tel",tel);
            json.put("license",license);
            json.put("license_picture",license_picture);
            json.put("nation",nation);
            json.put("province",province);
            json.put("city",city);
            json.put("county",county);;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * ddbh and pid are written as given, with lang incremented.
     */
    public JSONObject postToJsonCommentProInfo(String token,int lang,int uid,String ukey,String ddbh,int pid){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("ddbh",ddbh);
            json.put("pid",pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same keys as postToJsonUploadHeadImg.
     */
    public JSONObject postToJsonUploadImg(String token,int uid,String ukey,String img){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("img",img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * level goes out as "star" and img as "photo"; none of them is range-checked.
     */
    public JSONObject postToJsonSubmitComment(String token,int lang,int uid,String ukey,String ddbh,int pid
            ,int level,String content,String img){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("ddbh",ddbh);
            json.put("pid",pid);
            json.put("star",level);
            json.put("content",content);
            json.put("photo",img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same key set as postToJsonWaitForComment.
     */
    public JSONObject myComment(String token,int lang,int uid,String ukey,int page,int num) {
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("page",page);
            json.put("num",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * ddbh is written unchanged, with no lang key.
     */
    public JSONObject postToJsonReceving(String token,int uid,String ukey,String ddbh){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("ddbh",ddbh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * em_id is sent under its own key, and lang is written last, incremented.
     */
    public JSONObject sendEmail(String token,String email,String em_id,int lang){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("email",email);
            json.put("em_id",em_id);
            json.put("lang",lang+1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * paynumber and paycode are Strings written unchanged.
     */
    public JSONObject balancePayment(String token,int uid,String ukey,String paynumber,String paycode){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("paynumber",paynumber);
            json.put("paycode",paycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * No sentinels; uid 0 is sent.
     */
    public JSONObject getCode(String token,int lang,int uid,String ukey){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * paycode goes out under "password", and code under "code".
     */
    public JSONObject setPayCode(String token,int uid,String ukey,String code,String paycode){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("code",code);
            json.put("password",paycode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * ddbh is sent under "paynumber", the same key balancePayment uses.
     */
    public JSONObject payOnDelivery(String token,int uid,String ukey,String ddbh){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("paynumber",ddbh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Has no lang key, unlike most list builders.
     */
    public JSONObject postToJsonBalance(String token,int uid,String ukey,int page,int num){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("page",page);
            json.put("num",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same key set as postToJsonBalance.
     */
    public JSONObject postToJsonIntegral(String token,int uid,String ukey,int page,int num){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("page",page);
            json.put("num",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Sends only token, uid and ukey.
     */
    public JSONObject rechargeActivity(String token,int uid,String ukey){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Exactly one of id and amount is written. With (id 3, amount 0) the body gets id 3; with (id
     * 3, amount 50) it gets amount 50 only. On a reused instance, the other key may remain from an
     * earlier call.
     */
    public JSONObject recharge(String token,int uid,String ukey,int id,int amount){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            if (amount==0)json.put("id",id);
            if (amount!=0)json.put("amount",amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * uid 0 omits "uid"; page and num are always written.
     */
    public JSONObject rushPro(String token,int lang,int uid,int page,int num){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            if (uid!=0)json.put("uid",uid);
            json.put("page",page);
            json.put("num",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * status, page and num are written as given.
     */
    public JSONObject myCoupon(String token,int lang,int uid,String ukey,int status,int page,int num){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("status",status);
            json.put("page",page);
            json.put("num",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Same keys as postToJsonUserIndex.
     */
    public JSONObject getUserInfo(String token,int uid,String ukey){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The coupon id is written under "cid".
     */
    public JSONObject receiveCoupon(String token,int uid,String ukey,int id,int lang){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("cid",id);
            json.put("lang",lang+1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * price is written through the double overload, so a NaN price throws JSONException. That is
     * caught, leaving uid and ukey unwritten.
     */
    public JSONObject getCoupon(String token,int lang,float price,int uid,String ukey){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("lang",lang+1);
            json.put("price",price);
            json.put("uid",uid);
            json.put("ukey",ukey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Sends tel, code and password with no uid or ukey.
     */
    public JSONObject modifyPassword(String token,String tel,String code,String password){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("tel",tel);
            json.put("code",code);
            json.put("password",password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * num is an int here, unlike the String num in postToJsonProAddToCar.
     */
    public JSONObject modCar(String token,int pid,int sid,int num,int uid,String ukey){
        if (token.equals(""))token=this.token;
        try {
            json.put("token",token);
            json.put("pid",pid);
            json.put("sid",sid);
            json.put("num",num);
            json.put("uid",uid);
            json.put("ukey",ukey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * From here to the end, the token is sent exactly as passed, so "" goes out empty instead of
     * being replaced by the saved token.
     */
    public JSONObject uploadFeedbackImg(String token,int uid,String ukey,String img){
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("img",img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * img is written under "spic".
     */
    public JSONObject feedback(String token,int uid,String ukey,String content,String img){
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("content",content);
            json.put("spic",img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Sends only token, uid and ukey.
     */
    public JSONObject allClient(String token,int uid,String ukey){
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * ddbh is written unchanged, with lang incremented.
     */
    public JSONObject refund(String token,int uid,String ukey,String ddbh,int lang){
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("ddbh",ddbh);
            json.put("lang",lang+1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * mobile goes out as "phone" and mail as "contact".
     */
    public JSONObject addClient(String token,int uid,String ukey,String mobile,String mail,String name,String address){
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("phone",mobile);
            json.put("contact",mail);
            json.put("name",name);
            json.put("address",address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Uses "oldpass" and "newpass", not the "old" and "new" keys of postToJsonChangePass.
     */
    public JSONObject updatePwd(String token,String old,String newpwd,int uid,String ukey){
        try {
            json.put("token",token);
            json.put("oldpass",old);
            json.put("newpass",newpwd);
            json.put("uid",uid);
            json.put("ukey",ukey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * ddbh is written unchanged, with lang incremented.
     */
    public JSONObject wlinfo(String token,int uid,String ukey,int lang,String ddbh){
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("lang",lang+1);
            json.put("ddbh",ddbh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * order_num is sent under "ddbh", as in postToJsonCancelOrder.
     */
    public JSONObject repay(String token,int uid,String ukey,int lang, String order_num){
        try {
            json.put("token",token);
            json.put("uid",uid);
            json.put("ukey",ukey);
            json.put("ddbh",order_num);
            json.put("lang",lang+1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The product id goes out under "id".
     */
    public JSONObject sharePro(String token, int id,int lang){
        try {
            json.put("token",token);
            json.put("id",id);
            json.put("lang",lang+1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * "system" is always the constant 2, and version is passed as a String.
     */
    public JSONObject version(String token,String version){
        try {
            json.put("token",token);
            json.put("system",2);
            json.put("version",version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Writes only token, so on a fresh instance the body holds a single key.
     */
    public JSONObject getAreaCode(String token){
        try {
            json.put("token",token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Only token and lang, with lang incremented.
     */
    public JSONObject getCateBanner(String token,int lang){
        try {
            json.put("token",token);
            json.put("lang",lang + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Sends account and code without a password, unlike postToJsoRegister.
     */
    public JSONObject theNextStep(String token, String account, String code){
        try {
            json.put("token", token);
            json.put("account", account);
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
