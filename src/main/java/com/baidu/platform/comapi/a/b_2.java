/*
 * Adapts an HTTP proto-result callback for the wrapped a$a: failures pass the HTTP state error
 * straight through, and successes pass the response string with the outer a_2 to a_2.access$3600
 * first.
 */
package com.baidu.platform.comapi.a;

import com.baidu.mapapi.http.HttpClient$HttpStateError;
import com.baidu.mapapi.http.HttpClient$ProtoResultCallback;

class b_2
  extends HttpClient$ProtoResultCallback
{
  final a_2 b;
  final a$a a;
  
  b_2(a_2 paramOuter, a$a paramCallback)
  {
    this.b = paramOuter;
    this.a = paramCallback;
  }
  
  public void onFailed(HttpClient$HttpStateError paramHttpStateError)
  {
    this.a.a(paramHttpStateError);
  }
  
  public void onSuccess(String paramString)
  {
    this.a.a(a_2.access$3600(this.b, paramString));
  }
}
