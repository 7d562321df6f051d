// Plain stand-in for Umeng share's SocializeEntity (service that cannot run here): the share
// service's descriptor, handed back with each share result.
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
