// Stand-in for Tencent location's request (com.tencent.map.geolocation.TencentLocationRequest): updates as they come.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }
}
