/*
 * Singleton that loads the native-lib library when the class is first used and exposes the strings
 * its native methods return. Each private native value is passed through a new SplitKeyCipher's
 * decrypt call before it is handed out, while EnryptionKEY is public and returned exactly as the
 * native code gives it.
 */
package com.solsavo.scm.gcm;

import app.utils.SplitKeyCipher;

public final class SecureConstant {
    public final static SecureConstant instance=new SecureConstant();
    private SecureConstant(){}
    static {
        System.loadLibrary("native-lib");
    }
    private native String ALAE();
    private native String ALSH();
    private native String NCI();
    private native String ncs();
    private native String enck();
    private native String APADD();
    public native String EnryptionKEY();
    public final String decryptEnck(){

        return new SplitKeyCipher().decrypt(enck());
    }
    public final String decryptAlae(){
        return new SplitKeyCipher().decrypt(ALAE());
    }
    public final String decryptAlsh(){
        return new SplitKeyCipher().decrypt(ALSH());
    }
    public final String decryptNci(){
        return new SplitKeyCipher().decrypt(NCI());
    }
    public final String decryptNcs(){
        return new SplitKeyCipher().decrypt(ncs());
    }
    public final String decryptApadd(){

        return new SplitKeyCipher().decrypt(APADD());
    }
}
