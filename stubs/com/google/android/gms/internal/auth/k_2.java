// Obfuscated multi-role holder; kind 18 is a message channel's reply: i(value) encodes value with the channel's codec and answers.
package com.google.android.gms.internal.auth;

public class k_2 {
  public final int kind;
  public Object y;
  public Object C;

  public k_2(int kind, Object y, Object C, boolean unused) {
    this.kind = kind;
    this.y = y;
    this.C = C;
  }

  public void i(Object reply) {
    // The engine's own message handler (plugin.bridge.ChannelHandler) passes itself; its target is the channel.
    messages.MessageChannel channel = (messages.MessageChannel) ((plugin.bridge.ChannelHandler) y).target;
    ((L6.BinaryReply) C).reply(channel.codec.encodeMessage(reply));
  }
}
