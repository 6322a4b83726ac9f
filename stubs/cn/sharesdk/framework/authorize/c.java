/*
 * Stand-in for the share/sign-in SDK's web-client base (cn.sharesdk.framework.authorize.c), which
 * no registry serves: the same class as AuthorizeWebviewClient.
 */
package cn.sharesdk.framework.authorize;

public abstract class c extends AuthorizeWebviewClient {

    public c(g activity) {
        super(activity);
    }
}
