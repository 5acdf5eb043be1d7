package com.didiglobal.arch.sdk.appruleengine.rules.condition;

/**
 * One condition of a rule; the rule holds when all of its conditions do.
 */
public interface IBootRuleCondition {
    boolean evaluate();
}
