// Obfuscated multi-role holder; kind 18 is a message channel's reply: reply(value) encodes value with the channel's codec and answers.
package com.google.android.gms.internal.auth;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

public class k_2 implements BasicMessageChannel.Reply {
  public final int kind;
  public Object y;
  public Object C;

  public k_2(int kind, Object y, Object C, boolean unused) {
    this.kind = kind;
    this.y = y;
    this.C = C;
  }

  @Override
  public void reply(Object reply) {
    // The engine's own message handler (plugin.bridge.ChannelHandler) passes itself; its target is the channel.
    BasicMessageChannel channel = (BasicMessageChannel) ((plugin.bridge.ChannelHandler) y).target;
    ((BinaryMessenger.BinaryReply) C).reply(channel.codec.encodeMessage(reply));
  }
}
