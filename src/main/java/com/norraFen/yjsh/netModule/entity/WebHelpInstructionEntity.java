package com.norraFen.yjsh.netModule.entity;

import java.io.Serializable;

/**
 * One entry of /common/instructionsList. Nothing in the app requests or reads the list yet, so
 * the entry carries no fields.
 */
public class WebHelpInstructionEntity implements Serializable {
}
