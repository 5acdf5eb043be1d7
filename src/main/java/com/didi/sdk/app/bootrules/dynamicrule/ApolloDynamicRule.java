/*
 * Turns a remote JSON array of rules into boot rules and carries out their recovery actions.
 * buildDynamicRules parses the array, builds one rule per non-null entry and registers each rule's
 * crash keywords with the reinforce config. evaluate holds only when the app-info, launch-data and
 * crash conditions all pass and the rule has an action. then relies on that check having passed:
 * it deletes the listed caches, shared prefs, databases and files, downgrades the listed router
 * urls, and clears the rule's crash keywords. Each of the two actions is counted through
 * SPConfigRepo under the rule's prefix, which a fix_count caps.
 */
package com.didi.sdk.app.bootrules.dynamicrule;

import android.content.Context;

import com.didi.sdk.app.SPConfigRepo;
import com.didi.sdk.app.bootrules.dynamicrule.model.DynamicAction;
import com.didi.sdk.app.bootrules.dynamicrule.model.DynamicDeleteActionData;
import com.didi.sdk.app.bootrules.dynamicrule.model.DynamicDeleteData;
import com.didi.sdk.app.bootrules.dynamicrule.model.DynamicDeleteFiles;
import com.didi.sdk.app.bootrules.dynamicrule.model.DynamicRouterInterceptor;
import com.didi.sdk.app.bootrules.dynamicrule.model.DynamicRule;
import com.didi.sdk.app.bootrules.dynamicrule.model.DynamicValidation;
import com.didi.sdk.app.bootrules.dynamicrule.validations.AppInfoValidation;
import com.didi.sdk.app.bootrules.dynamicrule.validations.AppLaunchDataValidation;
import com.didi.sdk.app.bootrules.dynamicrule.validations.JavaCrashValidation;
import com.didi.sdk.globalbootreinforcekit.config.BootReinforceConfig;
import com.didi.sdk.router.DRouterLowerProcess;
import com.didiglobal.arch.garchutils.log.MLogger;
import com.didiglobal.arch.sdk.appruleengine.rules.BaseBootRule;
import com.didiglobal.arch.sdk.appruleengine.rules.IBootRule;
import com.didiglobal.arch.sdk.appruleengine.rules.condition.IBootRuleCondition;
import com.didiglobal.arch.sdk.crashanalysis.GAppCrashAnalyst;
import com.didiglobal.arch.sdk.crashanalysis.model.CrashKeyWordConfig;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The boot rules that remote config sends (a JSON array of {@link DynamicRule}): each holds when
 * its app, launch and crash conditions do, and then deletes the named files and downgrades the
 * named router urls, at most fix_count times each.
 */
public class ApolloDynamicRule extends BaseBootRule {
    /**
     * Unique per rule and the stem of its fix-count keys. It comes from the rule's index in the
     * array, so reordering the config moves stored counts to other rules.
     */
    private final String prefix;
    private final DynamicRule rule;
    private final List<IBootRuleCondition> conditions;
    /**
     * Kept apart from conditions so the builder and then() can reach its keywords.
     */
    private final JavaCrashValidation crashValidation;

    private ApolloDynamicRule(String prefix, DynamicRule rule) {
        this.prefix = prefix;
        this.rule = rule;
        // A rule without validation gets an empty DynamicValidation, so each condition gets a
        // non-null object.
        DynamicValidation validation = rule.getValidation() == null ? new DynamicValidation() : rule.getValidation();
        crashValidation = new JavaCrashValidation(prefix, validation.getCode_stack_data());
        // Checked in this order, and evaluate stops at the first one that fails.
        conditions = Arrays.asList(new AppInfoValidation(prefix, validation.getApp_info()),
                new AppLaunchDataValidation(prefix, validation.getApp_launch_data()), crashValidation);
    }

    /** The rules of the JSON; none when it is empty or not valid. */
    public static List<IBootRule> buildDynamicRules(String json, BootReinforceConfig config) {
        List<IBootRule> rules = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return rules;
        }
        try {
            // Gson throws a RuntimeException subclass on malformed JSON, which the catch below
            // handles.
            DynamicRule[] parsed = new Gson().fromJson(json, DynamicRule[].class);
            for (int i = 0; parsed != null && i < parsed.length; i++) {
                if (parsed[i] == null) {
                    continue;
                }
                // A null entry is skipped but still uses up its index, so array [null, r] gives r
                // the prefix dynamic_rule_1.
                ApolloDynamicRule rule = new ApolloDynamicRule("dynamic_rule_" + i, parsed[i]);
                if (!rule.crashValidation.getKeywords().isEmpty()) {
                    CrashKeyWordConfig keyWordConfig = new CrashKeyWordConfig();
                    keyWordConfig.keyWordList = rule.crashValidation.getKeywords();
                    keyWordConfig.crashKeyWordType = "type_dynamic_rule";
                    // These registrations are not undone if a later entry fails and the list is
                    // cleared.
                    config.registerKeywordsMonitor(keyWordConfig);
                }
                rules.add(rule);
            }
        } catch (RuntimeException e) {
            MLogger.INSTANCE.d("buildDynamicRules failed: " + e);
            // Drops every rule parsed so far, so one bad entry leaves no rules at all.
            rules.clear();
        }
        return rules;
    }

    @Override
    public String getNameTag() {
        return prefix;
    }

    @Override
    public boolean evaluate() {
        for (IBootRuleCondition condition : conditions) {
            if (!condition.evaluate()) {
                return false;
            }
        }
        // A rule with no action never holds, which lets then() read the action without a null
        // check.
        return rule.getAction() != null;
    }

    @Override
    public void then() {
        DynamicAction action = rule.getAction();
        DynamicDeleteData delete = action.getBootRecover_persistent_data();
        // The check runs before the delete, so the count goes up even if deleting fails.
        if (delete != null && delete.getAction_data() != null && takeFix(prefix + "_delete", delete.getFix_count())) {
            deleteFiles(delete.getAction_data());
            SPConfigRepo.getInstance().markRecoveryActionExe(1);
        }
        DynamicRouterInterceptor router = action.getRouter_interceptor_data();
        if (router != null && router.getAction_data() != null && takeFix(prefix + "_router", router.getFix_count())) {
            DRouterLowerProcess.getInstance().setSafetyInterceptsBySafetyRule(router.getAction_data().getUrl());
            SPConfigRepo.getInstance().markRecoveryActionExe(2);
        }
        // Runs even when both actions were skipped because their limits were reached.
        GAppCrashAnalyst.getInstance().clearKeywordsCrash(crashValidation.getKeywords());
    }

    /** Counts one more fix under the key; false once fix_count fixes were made (no count: no limit). */
    private static boolean takeFix(String key, Integer fixCount) {
        // The key has a _delete or _router suffix, so each action has its own count.
        int done = SPConfigRepo.getInstance().getLocalSavedFixCount(key);
        // With fixCount 2, the calls see done 0 and 1, save 1 and 2 and return true, and the third
        // sees 2 and returns false. A null fixCount still saves a count but never refuses.
        if (fixCount != null && done >= fixCount) {
            return false;
        }
        SPConfigRepo.getInstance().saveLocalSavedFixCount(key, done + 1);
        return true;
    }

    private void deleteFiles(DynamicDeleteActionData data) {
        Context context = application;
        for (String name : names(data.getCaches())) {
            delete(new File(context.getCacheDir(), name));
        }
        for (String name : names(data.getShared_prefs())) {
            // Each name gets .xml appended, so user removes dataDir/shared_prefs/user.xml.
            delete(new File(new File(context.getApplicationInfo().dataDir, "shared_prefs"), name + ".xml"));
        }
        for (String name : names(data.getDatabases())) {
            // This goes through Context rather than the file walk, so the database is found by
            // name in the app's database folder.
            context.deleteDatabase(name);
        }
        for (String name : names(data.getFiles())) {
            delete(new File(context.getFilesDir(), name));
        }
    }

    private static List<String> names(DynamicDeleteFiles files) {
        // A missing section or a missing name list both mean nothing to delete.
        return files == null || files.getFile_names() == null ? Collections.<String>emptyList() : files.getFile_names();
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, so only directories recurse.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because File.delete cannot remove a non-empty directory. The result is
        // ignored.
        file.delete();
    }
}
