/*
 * Relative endpoint paths for token, lesson entry, lesson list and data-path upload, plus the
 * socket server base address.
 */
package cn.galvetor.fltv.constant;

public interface Urls {
    String SOCKET_URL = "http://socket.company.example:8123/";
    String URL_TOKEN = "v1/client/user/token";// 获取token
    String URL_TOKEN_V2 = "v2/client/user/token";// 获取token v2版本
    String URL_ENTER = "v1/client/lesson/enter"; // 进入教室
    String URL_LIST = "v1/client/lesson/list"; // 获取课程列表
    String URL_UPLOAD = "v1/client/lesson/add/data/path";
}
