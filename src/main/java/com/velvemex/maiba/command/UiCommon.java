/*
 * Declares an empty public class with no fields or methods.
 */
package com.velvemex.maiba.command;

public class UiCommon
{
}
