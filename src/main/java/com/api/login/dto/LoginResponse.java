package com.api.login.dto;

/** A server response the app receives but never reads. */
public class LoginResponse {
}
