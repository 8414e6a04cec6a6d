/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lanvinor.mtdesign.view.account;

class PlaceholderHolder{
}
