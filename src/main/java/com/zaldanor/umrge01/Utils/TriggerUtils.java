/*
 * Declares a public class with no fields or methods.
 */
package com.zaldanor.umrge01.Utils;

public class TriggerUtils {
}
