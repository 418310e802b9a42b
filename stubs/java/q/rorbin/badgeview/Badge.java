// Stand-in for q.rorbin.badgeview.Badge (BadgeView library, not served here): the chained setters
// the app calls after QBadgeView.bindTarget.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeTextSize(float size, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
