/*
 * Defines a Binder callback contract that lets a media playback service report loading, buffering,
 * progress, start, pause, completion, error, track and queue events to a listener, in the same
 * process or another one. A caller turns an IBinder into this contract with Stub.asInterface. A
 * binder in the same process comes back as the local Stub, and a remote one is wrapped in a Proxy.
 * Proxy writes an interface token and the arguments into a Parcel and sends them with a
 * transaction code. On the receiving side, Stub.onTransact checks the token, reads the arguments
 * back in the same order and calls the matching method. Every implemented method first asks the
 * static Titan Interceptable in its class, which can take over the call.
 */
package com.baidu.wenku.newcontentmodule.player.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.List;

/**
 * Every callback returns nothing, but a Proxy call still waits for the reply because it sends with
 * flags 0, so any Binder failure surfaces as RemoteException.
 */
public interface MediaServiceCallback extends IInterface
{
  /**
   * The flag crosses Binder as an int, 1 for true and 0 for false.
   */
  public abstract void onAudioLoading(boolean isLoading)
    throws RemoteException;

  /**
   * No range is enforced on percent here; whatever int the sender writes is delivered unchanged.
   */
  public abstract void onBufferingUpdate(String taskId, int percent)
    throws RemoteException;

  /**
   * The track may be null; a leading int marker tells the receiver whether a parcelled MusicTrack
   * follows.
   */
  public abstract void onCompletion(MusicTrack music)
    throws RemoteException;

  public abstract void onCompletionAll()
    throws RemoteException;

  /**
   * The two strings and two ints cross in exactly this order; both sides must keep it.
   */
  public abstract void onError(String music, String originMusic, int what, int error)
    throws RemoteException;

  public abstract void onLoadingNewList(int loadingQualityFlag, int currentPosition, int duration)
    throws RemoteException;

  /**
   * Either track may be null, and each one is sent with its own presence marker.
   */
  public abstract void onNextTrack(MusicTrack currentTrack, MusicTrack nextTrack)
    throws RemoteException;

  public abstract void onPaused(String music)
    throws RemoteException;

  /**
   * The list is sent as a typed list of parcelled MusicTrack objects and arrives as a newly built
   * ArrayList.
   */
  public abstract void onPlayQueueChanged(List<MusicTrack> musics)
    throws RemoteException;

  public abstract void onPrepared(String music)
    throws RemoteException;

  /**
   * Both offsets are sent as 64-bit longs, so no narrowing happens in transit.
   */
  public abstract void onProgressChanged(String taskId, long startOffset, long endOffset)
    throws RemoteException;

  public abstract void onQueuePositionChanged(int position)
    throws RemoteException;

  public abstract void onStarting(String music)
    throws RemoteException;

  /**
   * A do-nothing implementation: when no interceptor is installed, every callback returns at once
   * and asBinder gives null. It is therefore not backed by any Binder object.
   */
  public static class Default
    implements MediaServiceCallback
  {
    // Titan hotfix hook; a non-null result replaces the method body.
    public static Interceptable $ic;
    /**
     * Marked transient, so Java serialization skips it.
     */
    public transient FieldHolder $fh;

    /**
     * If an interceptor is installed and sets the lowest bit of the returned flag, it runs its own
     * init body and the constructor returns early.
     */
    public Default()
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
      {
        InitContext context = TitanRuntime.newInitContext();
        interceptable.invokeUnInit(65536, context);
        int flag = context.flag;
        if ((flag & 1) != 0)
        {
          context.thisArg = this;
          interceptable.invokeInitBody(65536, context);
          return;
        }
      }
    }

    /**
     * Returns null unless an interceptor supplies a binder; a Default instance has no Binder of
     * its own.
     */
    public IBinder asBinder()
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
      {
        InterceptResult result = interceptable.invokeV(1048576, this);
        if (result != null)
          return (IBinder)result.objValue;
      }
      return null;
    }

    /**
     * Any interceptor result is ignored here; the call is a no-op either way.
     */
    public void onAudioLoading(boolean isLoading)
      throws RemoteException
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
        interceptable.invokeZ(1048577, this, isLoading);
    }

    public void onBufferingUpdate(String taskId, int percent)
      throws RemoteException
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
        interceptable.invokeLI(1048578, this, taskId, percent);
    }

    public void onCompletion(MusicTrack music)
      throws RemoteException
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
        interceptable.invokeL(1048579, this, music);
    }

    public void onCompletionAll()
      throws RemoteException
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
        interceptable.invokeV(1048580, this);
    }

    public void onError(String music, String originMusic, int what, int error)
      throws RemoteException
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
        interceptable.invokeLLII(1048581, this, music, originMusic, what, error);
    }

    public void onLoadingNewList(int loadingQualityFlag, int currentPosition, int duration)
      throws RemoteException
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
        interceptable.invokeIII(1048582, this, loadingQualityFlag, currentPosition, duration);
    }

    public void onNextTrack(MusicTrack currentTrack, MusicTrack nextTrack)
      throws RemoteException
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
        interceptable.invokeLL(1048583, this, currentTrack, nextTrack);
    }

    public void onPaused(String music)
      throws RemoteException
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
        interceptable.invokeL(1048584, this, music);
    }

    public void onPlayQueueChanged(List<MusicTrack> musics)
      throws RemoteException
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
        interceptable.invokeL(1048585, this, musics);
    }

    public void onPrepared(String music)
      throws RemoteException
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
        interceptable.invokeL(1048586, this, music);
    }

    public void onProgressChanged(String taskId, long startOffset, long endOffset)
      throws RemoteException
    {
      Interceptable interceptable = $ic;
      // The long arguments have no dedicated invoke variant, so they are boxed into an Object
      // array for invokeCommon.
      if (interceptable != null)
        interceptable.invokeCommon(1048587, this, new Object[]{taskId, startOffset, endOffset});
    }

    public void onQueuePositionChanged(int position)
      throws RemoteException
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
        interceptable.invokeI(1048588, this, position);
    }

    public void onStarting(String music)
      throws RemoteException
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
        interceptable.invokeL(1048589, this, music);
    }
  }

  /**
   * Receiving side of the contract: a subclass implements the thirteen callbacks, and Binder hands
   * each incoming transaction to onTransact, which decodes the arguments and calls the matching
   * one.
   */
  public static abstract class Stub extends Binder
    implements MediaServiceCallback
  {
    /**
     * Shared by every Stub; when set, each static and instance method below asks it first.
     */
    public static Interceptable $ic;
    /**
     * Proxy's writeInterfaceToken and Stub's enforceInterface both use this exact string, repeated
     * as a literal throughout the file. Changing it on one side only makes every call fail the
     * token check.
     */
    public static final String DESCRIPTOR = "com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback";
    /**
     * The codes 1 to 13 must match the literals Proxy passes to transact and the case labels in
     * onTransact. Reassigning one without the others sends a call to the wrong method.
     */
    public static final int TRANSACTION_onAudioLoading = 11;
    public static final int TRANSACTION_onBufferingUpdate = 2;
    public static final int TRANSACTION_onCompletion = 6;
    public static final int TRANSACTION_onCompletionAll = 5;
    public static final int TRANSACTION_onError = 3;
    public static final int TRANSACTION_onLoadingNewList = 13;
    public static final int TRANSACTION_onNextTrack = 12;
    public static final int TRANSACTION_onPaused = 8;
    public static final int TRANSACTION_onPlayQueueChanged = 9;
    public static final int TRANSACTION_onPrepared = 4;
    public static final int TRANSACTION_onProgressChanged = 1;
    public static final int TRANSACTION_onQueuePositionChanged = 10;
    public static final int TRANSACTION_onStarting = 7;
    public transient FieldHolder $fh;

    /**
     * attachInterface registers this object under the descriptor, which is what later lets
     * asInterface return it directly in the same process. The early return on interception skips
     * that registration.
     */
    public Stub()
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
      {
        InitContext context = TitanRuntime.newInitContext();
        interceptable.invokeUnInit(65536, context);
        int flag = context.flag;
        if ((flag & 1) != 0)
        {
          context.thisArg = this;
          interceptable.invokeInitBody(65536, context);
          return;
        }
      }
      attachInterface(this, "com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
    }

    /**
     * A null binder gives null. If queryLocalInterface finds a local MediaServiceCallback, that
     * object is returned so calls skip parcelling. Otherwise the binder is wrapped in a new Proxy
     * on each call.
     */
    public static MediaServiceCallback asInterface(IBinder obj)
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
      {
        InterceptResult result = interceptable.invokeL(65537, null, obj);
        if (result != null)
          return (MediaServiceCallback)result.objValue;
      }
      if (obj == null)
        return null;
      IInterface iin = obj.queryLocalInterface("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
      if ((iin != null) && ((iin instanceof MediaServiceCallback)))
        return (MediaServiceCallback)iin;
      return new Proxy(obj);
    }

    /**
     * Returns the process-wide fallback stored in Proxy.sDefaultImpl, or null when none was
     * registered.
     */
    public static MediaServiceCallback getDefaultImpl()
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
      {
        InterceptResult result = interceptable.invokeV(65538, null);
        if (result != null)
          return (MediaServiceCallback)result.objValue;
      }
      return Proxy.sDefaultImpl;
    }

    /**
     * Registration is allowed once per process. A second call throws even when the new value is
     * null, and a null argument on the first call returns false and leaves the slot empty.
     */
    public static boolean setDefaultImpl(MediaServiceCallback impl)
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
      {
        InterceptResult result = interceptable.invokeL(65539, null, impl);
        if (result != null)
          return result.booleanValue;
      }
      if (Proxy.sDefaultImpl != null)
        throw new IllegalStateException("setDefaultImpl() called twice");
      if (impl != null)
      {
        Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }

    /**
     * The Stub is itself the Binder, so it returns itself.
     */
    public IBinder asBinder()
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
      {
        InterceptResult result = interceptable.invokeV(1048576, this);
        if (result != null)
          return (IBinder)result.objValue;
      }
      return this;
    }

    /**
     * Each case checks the token first, then reads the arguments in the order Proxy wrote them. It
     * then calls the local method, writes the no-exception header that Proxy's readException
     * expects, and returns true to mark the code as handled.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      Interceptable interceptable = $ic;
      if (interceptable != null)
      {
        InterceptResult result = interceptable.invokeCommon(1048577, this, new Object[]{code, data, reply, flags});
        if (result != null)
          return result.booleanValue;
      }
      // 1598968902 is INTERFACE_TRANSACTION
      if (code != 1598968902)
      {
        switch (code)
        {
        // Codes this interface does not define go to Binder.onTransact. For unknown codes that
        // returns false, which on the calling side makes Proxy try the default implementation.
        default:
          return super.onTransact(code, data, reply, flags);
        // Reads three ints in order: the quality flag, the current position, then the duration.
        case 13:
          data.enforceInterface("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          onLoadingNewList(data.readInt(), data.readInt(), data.readInt());
          reply.writeNoException();
          return true;
        case 12:
          data.enforceInterface("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          // A zero marker means the sender passed null, so no parcel data is consumed for this
          // track.
          MusicTrack currentTrack;
          if (0 != data.readInt())
            currentTrack = MusicTrack.CREATOR.createFromParcel(data);
          else
            currentTrack = null;
          MusicTrack nextTrack;
          if (0 != data.readInt())
            nextTrack = MusicTrack.CREATOR.createFromParcel(data);
          else
            nextTrack = null;
          onNextTrack(currentTrack, nextTrack);
          reply.writeNoException();
          return true;
        case 11:
          data.enforceInterface("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          // Any nonzero int counts as true, not only the 1 that Proxy writes.
          onAudioLoading(0 != data.readInt());
          reply.writeNoException();
          return true;
        case 10:
          data.enforceInterface("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          onQueuePositionChanged(data.readInt());
          reply.writeNoException();
          return true;
        case 9:
          data.enforceInterface("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          // Rebuilds the list with MusicTrack.CREATOR, which mirrors Proxy's writeTypedList.
          onPlayQueueChanged(data.createTypedArrayList(MusicTrack.CREATOR));
          reply.writeNoException();
          return true;
        case 8:
          data.enforceInterface("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          onPaused(data.readString());
          reply.writeNoException();
          return true;
        case 7:
          data.enforceInterface("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          onStarting(data.readString());
          reply.writeNoException();
          return true;
        case 6:
          data.enforceInterface("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          // The same marker scheme as onNextTrack, for a single track.
          MusicTrack music;
          if (0 != data.readInt())
            music = MusicTrack.CREATOR.createFromParcel(data);
          else
            music = null;
          onCompletion(music);
          reply.writeNoException();
          return true;
        case 5:
          data.enforceInterface("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          onCompletionAll();
          reply.writeNoException();
          return true;
        case 4:
          data.enforceInterface("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          onPrepared(data.readString());
          reply.writeNoException();
          return true;
        case 3:
          data.enforceInterface("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          // Java evaluates arguments left to right, so the two strings are read before the two
          // ints, matching Proxy's write order.
          onError(data.readString(), data.readString(), data.readInt(), data.readInt());
          reply.writeNoException();
          return true;
        case 2:
          data.enforceInterface("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          onBufferingUpdate(data.readString(), data.readInt());
          reply.writeNoException();
          return true;
        // This case is empty and is the last label, so control leaves the switch and reaches the
        // onProgressChanged decoding below.
        case 1:
        }
        data.enforceInterface("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
        // One string and two longs, in the order Proxy's onProgressChanged writes them.
        onProgressChanged(data.readString(), data.readLong(), data.readLong());
        reply.writeNoException();
        return true;
      }
      // Replying with the descriptor lets a remote caller ask this binder which interface it
      // implements.
      reply.writeString("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
      return true;
    }

    /**
     * Calling side for a remote binder: each callback is turned into a transaction on mRemote.
     */
    private static class Proxy
      implements MediaServiceCallback
    {
      public static Interceptable $ic;
      /**
       * Process-wide fallback, written only through Stub.setDefaultImpl and used when the remote
       * returns false from transact.
       */
      public static MediaServiceCallback sDefaultImpl;
      public transient FieldHolder $fh;
      /**
       * The remote binder that every transaction goes to; asBinder hands it back unchanged.
       */
      public IBinder mRemote;

      /**
       * When the interceptor takes over construction, mRemote is not assigned here.
       */
      public Proxy(IBinder remote)
      {
        Interceptable interceptable = $ic;
        if (interceptable != null)
        {
          InitContext context = TitanRuntime.newInitContext();
          Object[] initArgs = new Object[1];
          initArgs[0] = remote;
          context.initArgs = initArgs;
          interceptable.invokeUnInit(65536, context);
          int flag = context.flag;
          if ((flag & 1) != 0)
          {
            context.thisArg = this;
            interceptable.invokeInitBody(65536, context);
            return;
          }
        }
        this.mRemote = remote;
      }

      public IBinder asBinder()
      {
        Interceptable interceptable = $ic;
        if (interceptable != null)
        {
          InterceptResult result = interceptable.invokeV(1048576, this);
          if (result != null)
            return (IBinder)result.objValue;
        }
        return this.mRemote;
      }

      /**
       * Returns the same descriptor that Stub checks with enforceInterface.
       */
      public String getInterfaceDescriptor()
      {
        Interceptable interceptable = $ic;
        if (interceptable != null)
        {
          InterceptResult result = interceptable.invokeV(1048577, this);
          if (result != null)
            return (String)result.objValue;
        }
        return "com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback";
      }

      /**
       * A non-null interceptor result means the call was handled, so no transaction is sent.
       */
      public void onAudioLoading(boolean isLoading)
        throws RemoteException
      {
        Interceptable interceptable = $ic;
        if ((interceptable != null) && (interceptable.invokeZ(1048578, this, isLoading) != null))
          return;
        // Both parcels come from the framework pool and are recycled in the finally block,
        // including when transact or readException throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          _data.writeInt(isLoading ? 1 : 0);
          // Flags 0 makes this a synchronous call, so reply is filled before transact returns.
          boolean bool = this.mRemote.transact(11, _data, _reply, 0);
          // A false result means the remote did not handle code 11. With a registered fallback,
          // the call goes to it instead and the reply is never read.
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            Stub.getDefaultImpl().onAudioLoading(isLoading);
            return;
          }
          // Rethrows any exception the remote wrote into the reply; after writeNoException it
          // returns quietly.
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void onBufferingUpdate(String taskId, int percent)
        throws RemoteException
      {
        Interceptable interceptable = $ic;
        if ((interceptable != null) && (interceptable.invokeLI(1048579, this, taskId, percent) != null))
          return;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          // The string is written before the int; Stub's case 2 reads them in that order.
          _data.writeString(taskId);
          _data.writeInt(percent);
          boolean bool = this.mRemote.transact(2, _data, _reply, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            Stub.getDefaultImpl().onBufferingUpdate(taskId, percent);
            return;
          }
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void onCompletion(MusicTrack music)
        throws RemoteException
      {
        Interceptable interceptable = $ic;
        if ((interceptable != null) && (interceptable.invokeL(1048580, this, music) != null))
          return;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          // Writes 1 followed by the parcelled track, or only 0 for null, matching Stub's marker
          // check in case 6.
          if (music != null)
          {
            _data.writeInt(1);
            music.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          boolean bool = this.mRemote.transact(6, _data, _reply, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            Stub.getDefaultImpl().onCompletion(music);
            return;
          }
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void onCompletionAll()
        throws RemoteException
      {
        Interceptable interceptable = $ic;
        if ((interceptable != null) && (interceptable.invokeV(1048581, this) != null))
          return;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          // No arguments follow the token; code 5 alone selects onCompletionAll.
          boolean bool = this.mRemote.transact(5, _data, _reply, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            Stub.getDefaultImpl().onCompletionAll();
            return;
          }
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void onError(String music, String originMusic, int what, int error)
        throws RemoteException
      {
        Interceptable interceptable = $ic;
        if ((interceptable != null) && (interceptable.invokeLLII(1048582, this, music, originMusic, what, error) != null))
          return;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          // The order here is music, originMusic, what, error, and Stub's case 3 reads them back
          // in the same order.
          _data.writeString(music);
          _data.writeString(originMusic);
          _data.writeInt(what);
          _data.writeInt(error);
          boolean bool = this.mRemote.transact(3, _data, _reply, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            Stub.getDefaultImpl().onError(music, originMusic, what, error);
            return;
          }
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void onLoadingNewList(int loadingQualityFlag, int currentPosition, int duration)
        throws RemoteException
      {
        Interceptable interceptable = $ic;
        if ((interceptable != null) && (interceptable.invokeIII(1048583, this, loadingQualityFlag, currentPosition, duration) != null))
          return;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          // The three ints must stay in this order to match the reads in Stub's case 13.
          _data.writeInt(loadingQualityFlag);
          _data.writeInt(currentPosition);
          _data.writeInt(duration);
          boolean bool = this.mRemote.transact(13, _data, _reply, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            Stub.getDefaultImpl().onLoadingNewList(loadingQualityFlag, currentPosition, duration);
            return;
          }
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void onNextTrack(MusicTrack currentTrack, MusicTrack nextTrack)
        throws RemoteException
      {
        Interceptable interceptable = $ic;
        if ((interceptable != null) && (interceptable.invokeLL(1048584, this, currentTrack, nextTrack) != null))
          return;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          // Each track gets its own marker, so either one can be null without disturbing how the
          // other is read.
          if (currentTrack != null)
          {
            _data.writeInt(1);
            currentTrack.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          if (nextTrack != null)
          {
            _data.writeInt(1);
            nextTrack.writeToParcel(_data, 0);
          }
          else
          {
            _data.writeInt(0);
          }
          boolean bool = this.mRemote.transact(12, _data, _reply, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            Stub.getDefaultImpl().onNextTrack(currentTrack, nextTrack);
            return;
          }
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void onPaused(String music)
        throws RemoteException
      {
        Interceptable interceptable = $ic;
        if ((interceptable != null) && (interceptable.invokeL(1048585, this, music) != null))
          return;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          _data.writeString(music);
          boolean bool = this.mRemote.transact(8, _data, _reply, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            Stub.getDefaultImpl().onPaused(music);
            return;
          }
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void onPlayQueueChanged(List<MusicTrack> musics)
        throws RemoteException
      {
        Interceptable interceptable = $ic;
        if ((interceptable != null) && (interceptable.invokeL(1048586, this, musics) != null))
          return;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          // Stub rebuilds the list with createTypedArrayList; reordering or changing this encoding
          // on only one side breaks decoding.
          _data.writeTypedList(musics);
          boolean bool = this.mRemote.transact(9, _data, _reply, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            Stub.getDefaultImpl().onPlayQueueChanged(musics);
            return;
          }
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void onPrepared(String music)
        throws RemoteException
      {
        Interceptable interceptable = $ic;
        if ((interceptable != null) && (interceptable.invokeL(1048587, this, music) != null))
          return;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          // The string is sent as-is; a null string is also carried by Parcel.writeString.
          _data.writeString(music);
          boolean bool = this.mRemote.transact(4, _data, _reply, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            Stub.getDefaultImpl().onPrepared(music);
            return;
          }
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void onProgressChanged(String taskId, long startOffset, long endOffset)
        throws RemoteException
      {
        Interceptable interceptable = $ic;
        // The longs are boxed for invokeCommon, because the interceptor has no typed variant for
        // this signature.
        if ((interceptable != null) && (interceptable.invokeCommon(1048588, this, new Object[]{taskId, startOffset, endOffset}) != null))
          return;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          _data.writeString(taskId);
          // The offsets go out as longs, and Stub's case 1 reads them with readLong.
          _data.writeLong(startOffset);
          _data.writeLong(endOffset);
          boolean bool = this.mRemote.transact(1, _data, _reply, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            Stub.getDefaultImpl().onProgressChanged(taskId, startOffset, endOffset);
            return;
          }
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void onQueuePositionChanged(int position)
        throws RemoteException
      {
        Interceptable interceptable = $ic;
        if ((interceptable != null) && (interceptable.invokeI(1048589, this, position) != null))
          return;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          // A single int; Stub's case 10 passes it on unchanged.
          _data.writeInt(position);
          boolean bool = this.mRemote.transact(10, _data, _reply, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            Stub.getDefaultImpl().onQueuePositionChanged(position);
            return;
          }
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }

      public void onStarting(String music)
        throws RemoteException
      {
        Interceptable interceptable = $ic;
        if ((interceptable != null) && (interceptable.invokeL(1048590, this, music) != null))
          return;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try
        {
          _data.writeInterfaceToken("com.baidu.wenku.newcontentmodule.player.service.MediaServiceCallback");
          _data.writeString(music);
          // Code 7 must match both TRANSACTION_onStarting and Stub's case 7, or the call reaches a
          // different callback.
          boolean bool = this.mRemote.transact(7, _data, _reply, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            Stub.getDefaultImpl().onStarting(music);
            return;
          }
          // Reached only when the remote handled the call or no fallback is registered; any remote
          // exception is rethrown here.
          _reply.readException();
        }
        finally
        {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }
}
