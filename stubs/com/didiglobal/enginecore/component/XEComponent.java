package com.didiglobal.enginecore.component;

/** Stand-in (XEngine): a component that the engine renders from a template (none here). */
public class XEComponent {
}
