package com.dalvenex.forum.bean;

import java.io.Serializable;

/**
 * Answer of a request for an SMS code; the code itself goes to the phone.
 */
public class VerificationCode implements Serializable {
}
