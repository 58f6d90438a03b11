package com.api.challenge.dto;

/** A server response the app receives but never reads. */
public class ChallengeResponse {
}
