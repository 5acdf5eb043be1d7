package com.didi.sdk.app

/** A page or part that runs in a business context (set by whoever shows it). */
interface IComponent<T> {
    var businessContext: T?
}
