// Stand-in for the JMessage SDK: signs in locally; calls answer through their callbacks on the main thread.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final List<Object> receivers = new ArrayList<>();
    private static UserInfo myInfo;

    public static void login(final String userName, String password, final BasicCallback callback) {
        main.post(() -> {
            myInfo = new UserInfo(userName, "");
            callback.gotResult(0, "Success");
        });
    }

    public static void logout() {
        myInfo = null;
    }

    public static UserInfo getMyInfo() {
        return myInfo;
    }

    public static int getAllUnReadMsgCount() {
        return 0;
    }

    public static void updateMyInfo(final UserInfo.Field field, final UserInfo info, final BasicCallback callback) {
        main.post(() -> {
            if (myInfo == null) {
                callback.gotResult(1, "not logged in");
                return;
            }
            myInfo.setNickname(info.getNickname());
            callback.gotResult(0, "Success");
        });
    }

    public static void updateUserAvatar(final File avatar, final BasicCallback callback) {
        main.post(() -> {
            if (myInfo == null) {
                callback.gotResult(1, "not logged in");
                return;
            }
            myInfo.setAvatarFile(avatar);
            callback.gotResult(0, "Success");
        });
    }

    // one receiver per class: a receiver registered again replaces the earlier one
    public static void registerEventReceiver(Object receiver) {
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i).getClass() == receiver.getClass()) {
                receivers.remove(i);
            }
        }
        receivers.add(receiver);
    }

    // Hands an event to each receiver's onEvent(EventType) on the main thread.
    public static void postEvent(final Object event) {
        main.post(() -> {
            for (Object r : new ArrayList<>(receivers)) {
                try {
                    Method m = r.getClass().getMethod("onEvent", event.getClass());
                    m.invoke(r, event);
                } catch (NoSuchMethodException e) {
                    // this receiver takes no such event
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
