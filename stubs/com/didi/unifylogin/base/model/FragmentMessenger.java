// Stand-in for the sign-in SDK's messenger: what the pages of one login flow hand on to each other
// (scene, numbers, codes and their types, the code session, the ID number, the check's key).
package com.didi.unifylogin.base.model;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.country.CountryRule;

public class FragmentMessenger {
    private static LoginScene nowScene;

    private final LoginScene scene;
    private String cell;
    private int codeType;
    private String sessionId;
    private String idNum;
    private String newCell;
    private String newCode;
    private int newCodeType;
    private CountryRule newCellCountry;
    private boolean voiceSupport;
    private String verifyCodeKey;

    public FragmentMessenger(LoginScene scene) {
        this.scene = scene;
        nowScene = scene;
    }

    /** The scene of the flow that runs now. */
    public static LoginScene getNowScene() {
        return nowScene;
    }

    public LoginScene getScene() {
        return scene;
    }

    public int getSceneNum() {
        return scene.getSceneNum();
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getNewCell() {
        return newCell;
    }

    public void setNewCell(String newCell) {
        this.newCell = newCell;
    }

    public String getNewCode() {
        return newCode;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }

    public int getNewCodeType() {
        return newCodeType;
    }

    public void setNewCodeType(int newCodeType) {
        this.newCodeType = newCodeType;
    }

    public CountryRule getNewCellCountry() {
        return newCellCountry;
    }

    public void setNewCellCountry(CountryRule newCellCountry) {
        this.newCellCountry = newCellCountry;
    }

    public boolean isVoiceSupport() {
        return voiceSupport;
    }

    public void setVoiceSupport(boolean voiceSupport) {
        this.voiceSupport = voiceSupport;
    }

    public String getVerifyCodeKey() {
        return verifyCodeKey;
    }

    public void setVerifyCOdeKey(String verifyCodeKey) {
        this.verifyCodeKey = verifyCodeKey;
    }
}
