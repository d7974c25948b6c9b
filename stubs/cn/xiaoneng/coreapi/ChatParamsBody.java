// Stand-in for Xiaoneng's ChatParamsBody: the start page a chat is opened from.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public String startPageTitle;
    public String startPageUrl;
}
