// Stand-in for Moxie's MoxieCallBackData: the result code of an import (1 done, 0 failed, -1 not imported).
package com.moxie.client.manager;

public class MoxieCallBackData {

    private final int code;

    public MoxieCallBackData(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
