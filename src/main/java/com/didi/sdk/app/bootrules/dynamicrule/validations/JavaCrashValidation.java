/*
 * Evaluates whether recorded Java crashes match a DynamicCodeStackData condition. The constructor
 * converts the configured stack symbols into CrashKeyWord objects once. evaluate passes them to
 * GAppCrashAnalyst and succeeds when any returned ClassCrashInfo has a crash count at or above the
 * configured match threshold.
 */
package com.didi.sdk.app.bootrules.dynamicrule.validations;

import com.didi.sdk.app.bootrules.dynamicrule.model.DynamicCodeStackData;
import com.didiglobal.arch.sdk.appruleengine.rules.condition.IBootRuleCondition;
import com.didiglobal.arch.sdk.crashanalysis.GAppCrashAnalyst;
import com.didiglobal.arch.sdk.crashanalysis.model.CrashKeyWord;
import com.didiglobal.arch.sdk.crashanalysis.storage.ClassCrashInfo;

import java.util.ArrayList;
import java.util.List;

public class JavaCrashValidation implements IBootRuleCondition{

    private DynamicCodeStackData codeStackData;
    private String prefix;
    private List<CrashKeyWord> keywords;

    public JavaCrashValidation(String prefix, DynamicCodeStackData data){
        this.codeStackData = data;
        // This line must follow the assignment of codeStackData, because buildKeywords reads that
        // field. The list is built once and reused by every evaluate call.
        keywords = buildKeywords();
        this.prefix = prefix;
    }

    private String codeStackKey(){
        return prefix+"_code_stack";
    }

    @Override
    public boolean evaluate() {

        if(codeStackData == null){
            return true;
        }

        // A present condition with no usable symbols or no threshold fails rather than passing.
        if(keywords == null || keywords.isEmpty() || codeStackData.getMatch() == null){
            return false;
        }

        List<ClassCrashInfo> classCrashInfos = GAppCrashAnalyst.getInstance().checkKeywordsCrashMatch(keywords);

        if (classCrashInfos != null && classCrashInfos.size() > 0) {
            for (ClassCrashInfo classCrashInfo : classCrashInfos) {
                // With match 3 and returned counts 1 and 4, the second entry makes the rule pass;
                // counts 1 and 2 fail.
                if(classCrashInfo != null && classCrashInfo.classCrashCount >= codeStackData.getMatch()){
                    return true;
                }
            }
        }

        return false;
    }

    public List<CrashKeyWord> getKeywords() {
        return keywords;
    }

    private List<CrashKeyWord> buildKeywords(){
        List<CrashKeyWord> keywords = new ArrayList<>();
        if(codeStackData == null || codeStackData.getCrash_stack_symbols() == null){
            return keywords;
        }

        List<String> crashSymbols = codeStackData.getCrash_stack_symbols();
        if(crashSymbols == null || crashSymbols.isEmpty()){
            return keywords;
        }

        for (String item : crashSymbols) {
            // "com.a.B#onCreate" yields class "com.a.B" and method "onCreate". "com.a.B" yields a
            // class with no method name assigned. A string made only of '#' splits into an empty
            // array and is skipped.
            String[] keywordArr = item.split("#");
            if(keywordArr.length < 1){
                continue;
            }

            CrashKeyWord keyWord = new CrashKeyWord();
            keyWord.declaringClass = keywordArr[0];
            if(keywordArr.length >= 2){
                keyWord.methodName = keywordArr[1];
            }
            keywords.add(keyWord);
        }

        return keywords;
    }

}
