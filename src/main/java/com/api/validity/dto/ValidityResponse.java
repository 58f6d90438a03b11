package com.api.validity.dto;

/** A server response the app receives but never reads. */
public class ValidityResponse {
}
