/*
 * Empty package-private class with no members.
 */
package com.lanvinor.mtdesign.http.model;

class TempGoodsTrans$1 {
}
