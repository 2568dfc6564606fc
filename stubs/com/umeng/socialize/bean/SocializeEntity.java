// Stand-in for Umeng social's share entity (com.umeng.socialize.bean.SocializeEntity): the service a share went through.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
