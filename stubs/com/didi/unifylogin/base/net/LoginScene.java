// Stand-in for the sign-in SDK's scenes (a sign-in service, not rebuilt): which flow a request
// belongs to, sent to the login server as its number.
package com.didi.unifylogin.base.net;

public enum LoginScene {
    /** A user signs in with the number of an account. */
    SCENE_LOGIN(1),
    /** A signed-in user moves the account to a new number after checking the current one. */
    SCENE_CHANGE_PHONE(5),
    /** A user without the old number moves the account by its ID number and a code to the new one. */
    SCENE_CHANGE_PHONE_WITH_CODE(6),
    /** The host asks for a checked new number; the flow hands back the check's key. */
    SCENE_VERIFY_NEW_CELL(7);

    private final int sceneNum;

    LoginScene(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    public int getSceneNum() {
        return sceneNum;
    }
}
