/*
 * Carries only a UserId from a server response.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RegisterInfo implements Serializable {
	@Expose public String UserId;
}
