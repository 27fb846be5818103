package com.zaldanor.umrge01.Http.callback;

/**
 * Callback used by the form posts of the account and questionnaire screens; delivered like
 * StringCallback.
 */
public abstract class PostCallBack extends StringCallback {
}
