/*
 * Supplies WebViewUtils to the Dagger graph by key; get builds one through the no-argument
 * constructor, and the true flag marks the binding as a singleton.
 */
package com.melrilio.td.web;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * Dagger binding that provides {@link WebViewUtils} instances.
 *
 * @see WebViewUtils
 */
public final class WebViewUtils$$InjectAdapter extends Binding<WebViewUtils>
implements Provider<WebViewUtils> {
  public WebViewUtils$$InjectAdapter() 
    {
    super("com.melrilio.td.web.WebViewUtils", "members/com.melrilio.td.web.WebViewUtils", true, WebViewUtils.class);
  }
  @Override
  public WebViewUtils get()
  {
    return new WebViewUtils();
  }
}
