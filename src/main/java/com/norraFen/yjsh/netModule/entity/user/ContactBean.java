package com.norraFen.yjsh.netModule.entity.user;

import java.io.Serializable;

/**
 * One entry of the contact list SosContactBean parses from its "contact" text. Nothing in the
 * app reads an entry's fields yet, so it carries none.
 */
public class ContactBean implements Serializable {
}
