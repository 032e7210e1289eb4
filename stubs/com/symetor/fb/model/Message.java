// Stand-in for the vendor feedback message (com.symetor.fb.model.Message): a developer message,
// which never arrives here.
package com.symetor.fb.model;

public class Message {
}
