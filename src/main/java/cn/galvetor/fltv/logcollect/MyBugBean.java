package cn.galvetor.fltv.logcollect;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 描    述 ：错误日志内容
 */

public class MyBugBean {
    //log-level str 错误信息级别，info:普通信息，error:错误信息
    @JSONField(name = "log-level")
    public String loglevel;
    //error-code str 错误码，int，为0为无错误
    @JSONField(name = "error-code")
    public String errorcode;
    //time date 时间
    public String time;
    //sid str 设备会话标识
    public String sid;
    //uid str 用户id
    public String uid;
    //module. str 模块，模块名+模块编号 cs:教室模块
    public String module;
    //type str 类型，失败类型，result:交互结果(默认)
    public String type;
    //content str 内容 详细的报错内容或普通日志内容
    public String content;
    //device str 模块设备 设备类型+设备号  localhrm:本地心率设备
    public String device;
    //logger str 控件 报错控件对于类名 TvCourseActivity
    public String logger;
    //sku str 固件版本号
    public String sku;
    //platform str 客户端型号 型号+系统版本号
    public String platform;
    //version str 客户端版本号 客户端软件版本号
    public String version;
    //telephone str 用户手机号 用户手机号
    public String tele;
    //username str 用户名 用户名
    public String username;
    //request-url str 接口地址,域名+接口
    @JSONField(name = "request-url")
    public String requesturl;
    //request-query str 请求参数 json格式
    @JSONField(name = "request-query")
    public String requestquery;
    //user-agent str 用户代理
    @JSONField(name = "user-agent")
    public String useragent;

}
