/*
 * Checks several behaviours of ControlAdapter, where the constructor that is used sets its kind.
 * One adapter reacts to route-session updates, one formats provider metadata, one builds a
 * ContentInfo, and others hold values taken from quirk lists or a view. The route test seeds
 * RouteManager's active, pending and current state and an unstarted transition, sends updates, and
 * reads the manager's fields back. The quirk tests replace the static QuirkRegistry.quirks and
 * reset it to an empty provider afterwards.
 */
package cast.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.util.Range;
import android.view.ContentInfo;
import android.view.View;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;

import content.ContentBuilderApi30;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devicequirks.QuirkRegistry;
import quirks.QuirkProvider;
import routing.ActiveRouteState;
import routing.RouteAnimator;
import routing.RouteConfig;
import routing.RouteDescriptor;
import routing.RouteHost;
import routing.RouteManager;
import routing.RouteState;
import routing.RouteTransition;

@RunWith(RobolectricTestRunner.class)
public class ControlAdapterTest {
  // A10: route updates start a transition (cancelling an unstarted one), then refresh the controls
  @Test
  public void routeUpdatesTransferAndRefreshTheSelectedRoute() {
    RouteManager manager = new RouteManager();
    RouteHost requested = new RouteHost();
    manager.activeHost = requested;
    manager.pendingState = new RouteState(new RouteConfig("cast"), "r1", "cast:r1");
    manager.pendingHost = new RouteHost();
    manager.currentState = new ActiveRouteState(new RouteConfig("local"), "phone", "local:phone");
    // This transition was never started, so the first update must cancel it, reset its animator's
    // progress to 0 and mark the animator finished before a new transition starts.
    RouteTransition old = new RouteTransition(manager, null, null, 3, true, null, null);
    old.animator = new RouteAnimator();
    manager.transition = old;
    ControlAdapter adapter = new ControlAdapter(0, manager);

    ArrayList<String> members = new ArrayList<>(Arrays.asList("r1", "r2"));
    // An update from the active host with a group descriptor joins the pending config's name to
    // the group id, so "cast" and "group" give "cast:group". The requesting host becomes pending,
    // and the active host and pending state are cleared.
    adapter.onSessionUpdate(requested, new RouteDescriptor("group"), members);
    assertTrue(old.cancelled);
    assertEquals(0, old.animator.progress);
    assertTrue(old.animator.finished);
    assertTrue(manager.transition.started);
    assertEquals("cast:group", manager.currentState.key);
    assertSame(requested, manager.pendingHost);
    assertNull(manager.activeHost);
    assertNull(manager.pendingState);

    // A null descriptor from the same host only replaces the controls with the new member list.
    adapter.onSessionUpdate(requested, null, new ArrayList<>(Collections.singletonList("r3")));
    assertEquals(Collections.singletonList("r3"), manager.currentState.controls);
    // An update from an unrelated host is ignored, so the key stays "cast:group".
    adapter.onSessionUpdate(new RouteHost(), new RouteDescriptor("other"), new ArrayList<>());
    assertEquals("cast:group", manager.currentState.key);
  }

  // A10: kind 6 toString, kind 8 content-info builder
  @Test
  public void providerMetadataAndContentInfoBuilder() {
    // Kind 6 prints only the component name, in its short flattened form with the class written
    // relative to the package.
    assertEquals("ProviderMetadata{ componentName=com.example.app/.Cast }",
        new ControlAdapter(6, new ComponentName("com.example.app", "com.example.app.Cast")).toString());

    // The clip-and-source constructor starts a builder, and build() returns an adapter whose
    // holder carries the finished ContentInfo.
    ControlAdapter builder = new ControlAdapter(ClipData.newPlainText("label", "text"), ContentInfo.SOURCE_CLIPBOARD);
    Bundle extras = new Bundle();
    extras.putString("k", "v");
    builder.setExtras(extras);
    builder.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
    builder.setLinkUri(Uri.parse("https://example.com/a"));
    ContentInfo info = builder.build().holder.info;
    assertEquals(ContentInfo.SOURCE_CLIPBOARD, info.getSource());
    assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
    assertEquals("v", info.getExtras().getString("k"));
    assertEquals("https://example.com/a", info.getLinkUri().toString());
    assertEquals("text", info.getClip().getItemAt(0).getText().toString());
  }

  // A10: holders of kinds 2, 3 and 9
  @Test
  public void holdersKeepQuirkValuesAndTheView() {
    Range<Integer> range = new Range<>(15, 30);
    // The adapter keeps the very range object from the provider's AeFpsRangeLegacyQuirk, and holds
    // null when the provider has no such quirk.
    assertSame(range, new ControlAdapter(new QuirkProvider(Collections.singletonList(new AeFpsRangeLegacyQuirk(range)))).target);
    assertNull(new ControlAdapter(new QuirkProvider(Collections.emptyList())).target);

    ExtraSupportedSurfaceCombinationsQuirk quirk = new ExtraSupportedSurfaceCombinationsQuirk();
    // The int constructors read the static registry: 3 returns the registered quirk, and 4 returns
    // null even though that quirk is present.
    QuirkRegistry.quirks = new QuirkProvider(Collections.singletonList(quirk));
    assertSame(quirk, new ControlAdapter(3).target);
    assertNull(new ControlAdapter(4).target);
    QuirkRegistry.quirks = new QuirkProvider(Collections.emptyList());

    View view = new View(RuntimeEnvironment.getApplication());
    // A view argument gives kind 9, whose target is a ContentBuilderApi30 wrapping that same view.
    ControlAdapter holder = new ControlAdapter(view);
    assertEquals(9, holder.kind);
    assertSame(view, ((ContentBuilderApi30) holder.target).view);
  }
}
