// Stand-in for Umeng social's share entity (com.umeng.socialize.bean.SocializeEntity): the descriptor of the service
// a share went through.
package com.umeng.socialize.bean;

public class SocializeEntity {
    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }
}
