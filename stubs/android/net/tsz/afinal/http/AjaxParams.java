/*
 * Stand-in for net.tsz.afinal.http.AjaxParams (afinal). Not the library's code. The app only ever
 * passes null for it (AudioHelper), so it is the type alone.
 */
package net.tsz.afinal.http;

public class AjaxParams {
}
