package com.telberio.client;

/**
 * 此类指向各种资源文件
 * 
 */
public final class R {
    public static final class string {
        /** Toast Add a button was clicked **/
        public static final int Add_a_button_was_clicked = 2131165315;
    	/** 添加好友**/
    	public static final int Add_a_friend = 2131165316;
    	/** 添加群组成员失败 **/
    	public static final int Add_group_members_fail = 2131165317;
    	/** Agree with failure **/
    	public static final int Agree_with_failure = 2131165318;
    	/** Agreed to your group chat  application **/
    	public static final int Agreed_to_your_group_chat_application = 2131165319;
    	/** Apply to the group of **/
    	public static final int Apply_to_the_group_of = 2131165320;
    	/**  agree with **/
    	public static final int Are_agree_with = 2131165321;
    	/** are connected to each other  **/
    	public static final int Are_connected_to_each_other = 2131165322;
    	/** Are logged out  **/
    	public static final int Are_logged_out = 2131165323;
    	/** are moving to blacklist **/
    	public static final int Are_moving_to_blacklist = 2131165324;
    	/**  are removed from the blacklist **/
    	public static final int Are_removed = 2131165325;
    	/** 不能和自己聊天 **/
    	public static final int Cant_chat_with_yourself = 2131165326;
    	/**  Change the group name **/
    	public static final int Change_the_group_name = 2131165327;
    	/**  Confirm the password you entered a blank **/
    	public static final int Confirm_password_cannot_be_empty = 2131165328;
    	/**  connection failure **/
    	public static final int Connection_failure = 2131165329;
    	/** 删除失败 **/
    	public static final int Delete_failed = 2131165330;
    	/** delete the contact**/
    	public static final int Delete_the_contact = 2131165331;
    	/** Did not download **/
    	public static final int Did_not_download = 2131165332;
    	/**  dissolve group chat to failures **/
    	public static final int Dissolve_group_chat_tofail = 2131165333;
    	/** 下载图片 **/
    	public static final int Download_the_pictures = 2131165334;
    	public static final int Download_the_pictures_new = 2131165335;
    	/** 退出群聊失败**/
    	public static final int Exit_the_group_chat_failure = 2131165336;
    	/** 创建群失败  **/
        public static final int Failed_to_create_groups = 2131165337;
        /** 下载文件失败**/
        public static final int Failed_to_download_file = 2131165338;
        /** 获取群组详情失败**/
        public static final int Failed_to_get_group_chat_information = 2131165339;
        /** 加入群聊失败**/
        public static final int Failed_to_join_the_group_chat = 2131165340;
        /** 文件不存在**/
        public static final int File_does_not_exist = 2131165341;
        /** 群组名称不能为空 **/
        public static final int Group_name_cannot_be_empty = 2131165342;
        /** Has agreed to **/
        public static final int Has_agreed_to = 2131165343;
        /** Has agreed to your friend request **/
        public static final int Has_agreed_to_your_friend_request = 2131165344;
        /**  Has been cancelled  **/
        public static final int Has_been_cancelled = 2131165345;
        /** Has refused to  **/
        public static final int Has_refused_to = 2131165346;
        /** 已经在下载图片    **/
        public static final int Have_downloaded = 2131165347;
        /** In the call  **/
        public static final int In_the_call = 2131165348;
        /** in the blacklist  **/
        public static final int Into_the_blacklist = 2131165349;
        /**  Invite you to join a group chat **/
        public static final int Invite_you_to_join_a_group_chat = 2131165350;
        /**  Is download voice, click later**/
        public static final int Is_download_voice_click_later = 2131165351;
        /**  Is landing **/
        public static final int Is_landing = 2131165352;
        /**  Is moved into blacklist   **/
        public static final int Is_moved_into_blacklist = 2131165353;
        /**  Is not yet connected to the server **/
        public static final int Is_not_yet_connected_to_the_server = 2131165354;
        /** Is sending a request   **/
        public static final int Is_sending_a_request = 2131165355;
        /** Is the registered **/
        public static final int Is_the_registered = 2131165356;
        /**  Is to create a group chat **/
        public static final int Is_to_create_a_group_chat = 2131165357;
        /**  Is unblock **/
        public static final int Is_unblock = 2131165358;
        /**  Join the group chat**/
        public static final int Join_the_group_chat = 2131165359;
        /** Log Upload failed  **/
        public static final int Log_Upload_failed = 2131165360;
        /** Log uploaded successfully **/
        public static final int Log_uploaded_successfully = 2131165361;
        /**  Login failed **/
        public static final int Login_failed = 2131165362;
        /**   Logoff notification **/
        public static final int Logoff_notification = 2131165363;
        /**  重新定位中 **/
        public static final int Making_sure_your_location = 2131165364;
        /**  Modify the group name successful **/
        public static final int Modify_the_group_name_successful = 2131165365;
        /**  Move into blacklist failure **/
        public static final int Move_into_blacklist_failure = 2131165366;
        /**  Move into blacklist success  **/
        public static final int Move_into_blacklist_success  = 2131165367;
        /**  Move into the blacklist  **/
        public static final int Move_into_the_blacklist_new = 2131165368;
        /**  网络异常 **/
        public static final int Network_error = 2131165369;
        /** Open the equipment failure    **/
        public static final int Open_the_equipment_failure  = 2131165370;
        /**  密码不能为空**/
        public static final int Password_cannot_be_empty = 2131165371;
        /** 录音权限受限制，Recording without permission **/
        public static final int Recording_without_permission  = 2131165372;
        /**  Refused   **/
        public static final int Refused    = 2131165373;
        /**  注册成功 **/
        public static final int Registered_successfully   = 2131165374;
        /**  Registration Failed **/
        public static final int Registration_failed  = 2131165375;
        /** Remove the notification **/
        public static final int Remove_the_notification = 2131165376;
        /**  Removed from the failure   **/
        public static final int Removed_from_the_failure = 2131165377;
        /**  Request add buddy failure   **/
        public static final int Request_add_buddy_failure = 2131165378;
        /**  Request to add you as a friend  **/
        public static final int Request_to_add_you_as_a_friend = 2131165379;
        /** Request to join**/
        public static final int Request_to_join = 2131165380;
        /**  Send the following pictures  **/
        public static final int Send_the_following_pictures = 2131165381;
        /** Send voice need sdcard support  **/
        public static final int Send_voice_need_sdcard_support = 2131165382;
        /** 从服务器获取自己加入的群组**/
        public static final int Sync_Groups_From_Server = 2131165383;
        /** The delete button is clicked **/
        public static final int The_delete_button_is_clicked = 2131165384;
        /**  The file is not greater than % 1d m   **/
        public static final int The_file_is_not_greater_than_10_m = 2131165385;
        /**  The other is hang up   **/
        public static final int The_other_is_hang_up = 2131165386;
        /**  The other is not online   **/
        public static final int The_other_is_not_online = 2131165387;
        /**   The other is on the phone   **/
        public static final int The_other_is_on_the_phone = 2131165388;
        /**   The other is on the phone, please try again later  **/
        public static final int The_other_is_on_the_phone_please = 2131165389;
        /**  The other party did not answer **/
        public static final int The_other_party_did_not_answer = 2131165390;
        /** The other party did not answer   **/
        public static final int The_other_party_did_not_answer_new = 2131165391;
        /**  The other party has refused to **/
        public static final int The_other_party_has_refused_to = 2131165392;
        /** The other party is not online  **/
        public static final int The_other_party_is_not_online = 2131165393;
        /**  The other party refused to accept **/
        public static final int The_other_party_refused_to_accept = 2131165394;
        /** The recording time is too short **/
        public static final int The_recording_time_is_too_short = 2131165395;
        /**  The video to start   **/
        public static final int The_video_to_start = 2131165396;
        /**  This user is already your friend     **/
        public static final int This_user_is_already_your_friend = 2131165397;
        /** 请输入两遍密码Two input password   **/
        public static final int Two_input_password   = 2131165398;
        /** 该用户名已存在User already exists  **/
        public static final int User_already_exists  = 2131165399;
        /**  User name cannot be empty     **/
        public static final int User_name_cannot_be_empty = 2131165400;
        /**  Version number is wrong  **/
        public static final int Version_number_is_wrong  = 2131165401;
        /**  视频文件 **/
        public static final int Video_footage = 2131165402;
        /**   Whether to empty all chats  **/
        public static final int Whether_to_empty_all_chats = 2131165403;
        /**  Whether or not to send    **/
        public static final int Whether_to_send   = 2131165404;
        public static final int you_are_group  = 2131165505;
    	public static final int Current_version  = 2131165205;
    	/** 清空聊天记录  **/
    	public static final int Empty_the_chat_record  = 2131165206;
        public static final int app_name = 2131165516;
        /** push_nick   **/
        public static final int push_nick = 2131165470;
        /**  退出群聊    **/
        public static final int Exit_the_group_chat = 2131165207;
        /** 群聊      **/
        public static final int Group_chat = 2131165208;
        /**  群聊信息     **/
        public static final int Group_chat_information = 2131165209;
        /**  群聊简介     **/
        public static final int Group_chat_profile = 2131165210;
        /**  群主     **/
        public static final int Group_of_Lord = 2131165211;
        /** 免提**/
        public static final int Hands_free  = 2131165212;
        /**  简介   **/
        public static final int Introduction = 2131165213;
        /**  未设置   **/
        public static final int Not_Set = 2131165214;
        /**  开放群聊   **/
        public static final int Open_group_chat = 2131165215;
        /**  开放群成员邀请  **/
        public static final int Open_group_members_invited = 2131165216;
        /**   请输入用户名  **/
        public static final int Please_enter_a_username = 2131165217;
        /**   选择联系人  **/
        public static final int Select_the_contact = 2131165218;
        /**   屏蔽消息  **/
        public static final int Shielding_of_the_message = 2131165219;
        /**   新建群聊  **/
        public static final int The_new_group_chat = 2131165220;
        /** To join the chat **/
        public static final int To_join_the_chat  = 2131165221;
        /**  上传日志    **/
        public static final int Upload_the_log = 2131165222;
    	/**  Whether the public   **/
        public static final int Whether_the_public = 2131165223;
        /**   添加好友  **/
        public static final int add_friend = 2131165224;
        /** address book**/
        public static final int address_book = 2131165225;
        /**   同意   **/
        public static final int agree = 2131165226;
        /**   接听   **/
        public static final int answer = 2131165227;
        /**   文件   **/
        public static final int attach_file = 2131165228;
        /**   位置   **/
        public static final int attach_location = 2131165229;
        /**   图片    **/
        public static final int attach_picture = 2131165230;
        /**   表情  attachment**/
        public static final int attach_smile = 2131165231;
        /**   照相  view**/
        public static final int attach_take_pic = 2131165232;
        /**   语音电话   **/
        public static final int attach_voice_call = 2131165233;
        /**   返回   **/
        public static final int back = 2131165234;
        /**   黑名单条目   **/
        public static final int black_item = 2131165235;
        /**   黑名单   **/
        public static final int blacklist = 2131165236;
        /**   通讯录中的黑名单   **/
        public static final int book_black = 2131165237;
        /**   添加  **/
        public static final int button_add = 2131165238;
        /**   取消   **/
        public static final int button_cancel = 2131165239;
        /**   注销   **/
        public static final int button_logout = 2131165240;
        /**   按住说话  **/
        public static final int button_pushtotalk = 2131165241;
        /**   保存   **/
        public static final int button_save = 2131165242;
        /**   搜索   **/
        public static final int button_search = 2131165243;
        /**   发送   **/
        public static final int button_send = 2131165244;
        /**   上传日志   **/
        public static final int button_uploadlog = 2131165245;
        /**   取消  'cancel'**/
        public static final int cancel = 2131165246;
        /**   未找到图片  'cant_find_pictures'**/
        public static final int cant_find_pictures = 2131165414;
        /**   聊天   **/
        public static final int chatset = 2131165247;
        /**   清除会话聊天记录  'clear_records'**/
        public static final int clear_records = 2131165249;
        /**   清除所有聊天记录  **/
        public static final int clear_all_records = 2131165248;
        /**  'choose_image_file_error'   选择图片文件出错**/
        public static final int choose_image_file_error = 2131165563;
        /**   确认转发到   **/
        public static final int confirm_forward_to = 2131165250;
        /**   是否重发此消息   **/
        public static final int confirm_resend = 2131165251;
        /**   确认密码   **/
        public static final int confirmpassword = 2131165252;
        /**   连接冲突   **/
        public static final int connect_conflict = 2131165253;
        /**   连接失败   **/
        public static final int connect_failuer_toast = 2131165254;
        /**   复制   **/
        public static final int copy = 2131165255;
        /**   复制  textview**/
        public static final int copy_message = 2131165256;
        /**   删除   **/
        public static final int delete = 2131165257;
        /**   删除消息   **/
        public static final int delete_message = 2131165258;
        /**   删除视频  menu**/
        public static final int delete_video = 2131165259;
        /**   删除语音  menu**/
        public static final int delete_voice = 2131165260;
        /**   初步诊断   **/
        public static final int diagnose = 2131165261;
        /**   解散群组   **/
        public static final int dismiss_group = 2131165262;
        /**  确认解散群组吗？   **/
        public static final int dissolution_group_hint = 2131165263;
        /**   当前下载中不能删除  **/
        public static final int downwaiting = 2131165264;
        /**   您已被管理员移除    **/
        public static final int ease_user_remove = 2131165265;
        /**   退出群   **/
        public static final int exit_group = 2131165266;
        /**   退出群组   **/
        public static final int exit_group_hint = 2131165267;
        /**   文件   **/
        public static final int file = 2131165268;
        /**   转发   **/
        public static final int forward = 2131165269;
        /**   群聊   **/
        public static final int group_chat = 2131165270;
        /**   群名称   **/
        public static final int group_name = 2131165271;
        /**   挂断   **/
        public static final int hang_up = 2131165272;
        /**   正在下载，请稍后。。。   **/
        public static final int is_down_please_wait = 2131165273;
        /**   松开手指可以发送位置   **/
        public static final int location_message = 2131165274;
        public static final int location_prefix = 2131165275;
        /**   收到一个位置   **/
        public static final int location_recv = 2131165276;
        /**   登录   **/
        public static final int login = 2131165277;
        /**   注销
     * 设置
     * 更多     **/
        public static final int logout = 2131165278;
        /**   您的帐号已在其它终端登录，如非本人操作请注意帐户安全。   **/
        public static final int logout_hint = 2131165279;
        /**   上移取消   **/
        public static final int move_up_to_cancel = 2131165280;
        /**   静音   **/
        public static final int mute = 2131165281;
        /**   网络不可用   **/
        public static final int network_isnot_available = 2131165282;
        /**   不可用   **/
        public static final int network_unavailable = 2131165283;
        /**   新聊天   **/
        public static final int newchat = 2131165284;
        /**   新通知   **/
        public static final int newnotify = 2131165285;
        /**   未下载   **/
        public static final int not_download = 2131165286;
        /**   通知   **/
        public static final int notify = 2131165287;
        /**   密码  **/
        public static final int password = 2131165289;
        /**   图片   **/
        public static final int picture = 2131165290;
        /**   提示 'prompt'**/
        public static final int prompt = 2131165291;
        /**   录音失败   **/
        public static final int recoding_fail = 2131165292;
        /**   正在录像    **/
        public static final int recording_video = 2131165293;
        /**  接收透传消息     **/
        public static final int receive_the_passthrough = 2131165471;
        /**   向上滑动取消   **/
        public static final int release_to_cancel = 2131165295;
        /**   重发   **/
        public static final int resend = 2131165296;
        /**   保存   **/
        public static final int save = 2131165297;
        /**   搜索   **/
        public static final int search = 2131165298;
        /**   搜索  **/
        public static final int search_header = 2131165299;
        /**   选择联系人  **/
        public static final int select_contacts = 2131165300;
        /**   发送失败   **/
        public static final int send_fail = 2131165301;
        /**   消息  **/
        public static final int session = 2131165302;
        /**   设置   **/
        public static final int set = 2131165303;
        /**   设置   **/
        public static final int setting = 2131165304;
        /**   摇一摇   **/
        public static final int shake = 2131165305;
        /**   设置昵称    **/
        public static final int setting_nickname = 2131165485;
        /**   保存新昵称    **/
        public static final int save_new_nickname = 2131165477;
        /**   操作失败,请检查网络是否连接    **/
        public static final int get_failed_please_check = 2131165440;
        /**   E** 此群已经删除   **/
        public static final int group_not_existed = 2131165444;
        /**   E** 此群已经屏蔽，需要解除屏蔽后才能发消息   **/
        public static final int group_is_blocked = 2131165443;
        /**   E* 无效的用户id  **/
        public static final int illegal_user_name = 2131165450;
        /**   请输入新昵称   **/
        public static final int input_new_nick_hint = 2131165451;
        /**   修改群名称  **/
        public static final int is_modify_the_group_name = 2131165452;
        /**   确定退出群组？  **/
        public static final int is_quit_the_group_chat = 2131165453;
        /**   此列表用于搜索  **/
        public static final int list_is_for = 2131165454;
        /**   注册失败(网络异常),请查看Demo服务器是否运行,或设置中指定的Demo服务器地址是否正确  **/
        public static final int login_failure_failed = 2131165455;
        /**   网络不稳定    **/
        public static final int network_unstable = 2131165458;
        /**   昵称    **/
        public static final int nickname = 2131165459;
        /**   请输入昵称    **/
        public static final int nickname_description = 2131165460;
        /**   没有更多的消息   **/
        public static final int no_more_messages = 2131165462;
        /**  不能添加自己为好友    **/
        public static final int not_add_myself = 2131165463;
        /**  不能删除自己   **/
        public static final int not_delete_myself = 2131165465;
        /**   确定   **/
        public static final int ok = 2131165466;
        /**   联系人   **/
        public static final int people = 2131165467;
        /**   请检查   **/
        public static final int please_check = 2131165468;
        /**   请设置当前的昵称    **/
        public static final int please_set_the_current = 2131165469;
        /**   刷新群列表    **/
        public static final int now_refresh_list = 2131165288;
        /**   sure_to_empty_this    **/
        public static final int sure_to_empty_this = 2131165486;
        /**   验证错误，注册失败,是否重新验证?    **/
        public static final int registration_failed_without_permission = 2131165473;
        /**   在线聊天机器人    **/
        public static final int robot_chat = 2131165476;
        /**   没有SD卡    **/
        public static final int sd_card_does_not_exist = 2131165478;
        /**   搜索    **/
        public static final int search_new = 2131165479;
        /**   搜索公开群    **/
        public static final int search_pubic_group = 2131165480;
        /**   服务器繁忙，搜索群组失败    **/
        public static final int group_search_failed = 2131165446;
        /**   消息已屏蔽    **/
        public static final int group_of_shielding = 2131165445;
        /**   移除    **/
        public static final int remove_group_of = 2131165475;
        public static final int are_you_sure_do_not_save_data = 2131165517;
        
        //更新
        public static final int check_update=2131165562;

        /**
         * 顶部状态栏通知的title
         */
        public static final int status_bar_notification_info_overflow = 2131165203;
        /**
         * 添加聊天室
         */
        public static final int add_public_chat_room = 2131165405;
        /**
         * 添加群聊
         */
        public static final int add_public_group_chat = 2131165406;
        /**
         * 确定要删除此会话么？
         */
        public static final int are_empty_group_of_news = 2131165407;
        /**
         * 视频通话
         */
        public static final int attach_video_call = 2131165409;
        public static final int be_removing = 2131165410;
        /**
         * 正在添加黑名单
         */
        public static final int being_added = 2131165411;
        /**
         * 通话时长
         */
        public static final int call_duration = 2131165412;
        /**
         * 网络不可用，无法连接聊天服务器
         */
        public static final int can_not_connect_chat_server_connection = 2131165413;
        /**
         * 删除此会话
         */
        public static final int confirm_delete = 2131165419;
        /**
         * 确认选择的成员
         */
        public static final int confirm_the_members = 2131165420;
        /**
         * 删除会话该操作同时会删除会话及其会话内容，确定删除？
         */
        public static final int delete_conversation = 2131165421;

        public static final int delete_conversation_messages = 2131165422;
        /**
         * 删除中
         */
        public static final int deleting = 2131165423;
        /**
         * 对方无应答
         */
        public static final int did_not_answer = 2131165424;
        /**
         * 直接拨打
         */
        public static final int direct_call = 2131165425;
        public static final int dl_cancel = 2131165426;
        /**
         * 本地上传
         */
        public static final int dl_msg_local_upload = 2131165427;
        /**
         * 拍照
         */
        public static final int dl_msg_take_photo = 2131165428;
        /**
         * 确定
         */
        public static final int dl_ok = 2131165429;
        /**
         * 设置头像
         */
        public static final int dl_title_upload_photo = 2131165430;
        /**
         * 修改昵称
         */
        public static final int dl_update_nick = 2131165431;
        /**
         * 修改头像
         */
        public static final int dl_update_photo = 2131165432;
        /**
         * 请稍后..
         */
        public static final int dl_waiting = 2131165433;
        /**
         * 动图
         */
        public static final int dynamic_expression = 2131165434;
        /**
         * 非法的群聊id，发送消息失败
         */
        public static final int error_send_invalid_content = 2131165435;
        public static final int error_send_not_in_the_group = 2131165436;
        /**
         * 表情
         */
        public static final int expression = 2131165437;
        /**
         * 加载数据失败，请检查网络连接!
         */
        public static final int failed_to_load_data = 2131165438;
        /**
         * 移入失败
         */
        public static final int failed_to_move_into = 2131165439;
        /**
         * 群id
         */
        public static final int group_id = 2131165442;
        /**
         * 移出黑名单
         */
        public static final int move_out_backlist = 2131165456;
        /**
         * network_anomalies
         */
        public static final int network_anomalies = 2131165457;
        /**
         * 没有通话记录
         */
        public static final int no_call_data = 2131165461;
        public static final int please_input_bar_code = 2131165692;
        public static final int please_input_qr_code = 2131165693;
        public static final int temporary_does_not = 2131165487;
        public static final int the_current_group = 2131165488;
        public static final int the_current_network = 2131165489;
        public static final int toast_nick_not_isnull = 2131165491;
        /**
         * 暂不支持
         */
        public static final int toast_no_support = 2131165492;
        /**
         * 修改昵称失败
         */
        public static final int toast_updatenick_fail = 2131165493;
        /**
         * 更改昵称成功
         */
        public static final int toast_updatenick_success = 2131165494;
        /**
         * 修改头像失败
         */
        public static final int toast_updatephoto_fail = 2131165495;
        /**
         * 更换头像成功
         */
        public static final int toast_updatephoto_success = 2131165496;
        /**
         * 获取地理位置信息失败
         */
        public static final int unable_to_get_loaction = 2131165497;
        /**
         * update_black_list
         */
        public static final int update_black_list = 2131165498;
        /**
         * update_black_list_failed
         */
        public static final int update_black_list_failed = 2131165499;
        /**
         * update_contact_list
         */
        public static final int update_contact_list = 2131165500;
        /**
         * update_contact_list_failed
         */
        public static final int update_contact_list_failed = 2131165501;
        /**
         * update_groups
         */
        public static final int update_groups = 2131165502;
        /**
         * update_groups_failed
         */
        public static final int update_groups_failed = 2131165503;
        public static final int unable_to_connect = 2131165308;
        /**
         * [语音]
         */
        public static final int voice_prefix = 2131165504;

        /**
         * 服务热线
         */
        public static final int service_hotline = 2131165711;
        /**
         * 此群聊不存在
         */
        public static final int gorup_not_found = 2131165441;
        /**
         * 随机文案
         */
        public static final int random = 2131165701;

        public static final int install_prompt = 2131165626;
        public static final int is_downloading_new_version_to_the_client = 2131165628;
        /**
         * 现在安装
         */
        public static final int install_now = 2131165625;
        /**
         * 稍后安装
         */
        public static final int install_later = 2131165624;
        public static final int upgrade_now = 2131165735;

        /**
         * 确认
         */
        public static final int confirm = 2131165567;

        public static final int yangshengqi = 2131165314;
        /**
         * 意见反馈
         */
        public static final int opinions_or_suggestions = 2131165677;
        public static final int about_jia_ping = 2131165509;

        public static final int before_dinner = 2131165521;
        public static final int after_dinner = 2131165514;
        public static final int SBP = 2131165507;
        public static final int DBP = 2131165506;

        public static final int Application_and_notify = 2131165204;
        public static final int abc_action_bar_home_description = 2131165184;
        public static final int abc_action_bar_home_description_format = 2131165185;
        public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
        public static final int abc_action_bar_up_description = 2131165187;
        public static final int abc_action_menu_overflow_description = 2131165188;
        public static final int abc_action_mode_done = 2131165189;
        public static final int abc_activity_chooser_view_see_all = 2131165190;
        public static final int abc_activitychooserview_choose_application = 2131165191;
        public static final int abc_capital_off = 2131165192;
        public static final int abc_capital_on = 2131165193;
        public static final int abc_search_hint = 2131165194;
        public static final int abc_searchview_description_clear = 2131165195;
        public static final int abc_searchview_description_query = 2131165196;
        public static final int abc_searchview_description_search = 2131165197;
        public static final int abc_searchview_description_submit = 2131165198;
        public static final int abc_searchview_description_voice = 2131165199;
        public static final int abc_shareactionprovider_share_with = 2131165200;
        public static final int abc_shareactionprovider_share_with_application = 2131165201;
        public static final int abc_toolbar_collapse_description = 2131165202;
        public static final int abnormal = 2131165508;
        public static final int about_jia_ping_content = 2131165510;
        public static final int add = 2131165511;
        public static final int add_remark = 2131165512;
        public static final int after_breakfast = 2131165513;
        public static final int after_lunch = 2131165515;
        public static final int at_night = 2131165518;
        public static final int attach_video = 2131165408;
        public static final int base_info = 2131165519;
        public static final int battery_level = 2131165520;
        public static final int before_lunch = 2131165522;
        public static final int before_sleep = 2131165523;
        public static final int bluetooth = 2131165524;
        public static final int bp = 2131165525;
        public static final int bp5_error_0 = 2131165526;
        public static final int bp5_error_1 = 2131165527;
        public static final int bp5_error_10 = 2131165528;
        public static final int bp5_error_11 = 2131165529;
        public static final int bp5_error_12 = 2131165530;
        public static final int bp5_error_13 = 2131165531;
        public static final int bp5_error_14 = 2131165532;
        public static final int bp5_error_15 = 2131165533;
        public static final int bp5_error_2 = 2131165534;
        public static final int bp5_error_3 = 2131165535;
        public static final int bp5_error_4 = 2131165536;
        public static final int bp5_error_5 = 2131165537;
        public static final int bp5_error_6 = 2131165538;
        public static final int bp5_error_7 = 2131165539;
        public static final int bp5_error_8 = 2131165540;
        public static final int bp5_error_9 = 2131165541;
        public static final int bp5_error_default = 2131165542;
        public static final int bp_data = 2131165543;
        public static final int bp_des_low = 2131165544;
        public static final int bp_des_mild = 2131165545;
        public static final int bp_des_moderate = 2131165546;
        public static final int bp_des_normal = 2131165547;
        public static final int bp_des_severe = 2131165548;
        public static final int bp_legend = 2131165549;
        public static final int bp_low = 2131165550;
        public static final int bp_mark_hint = 2131165551;
        public static final int bp_unit = 2131165552;
        public static final int bp_with_unit = 2131165553;
        public static final int brady_cardie = 2131165554;
        public static final int c_cancel = 2131165555;
        public static final int c_confirm = 2131165556;
        public static final int c_confirm_to_delete = 2131165557;
        public static final int c_confirm_to_resend = 2131165558;
        public static final int c_resend = 2131165559;
        public static final int call = 2131165560;
        public static final int can_not_measure_blood_presuure_becase_open_bluetooth_fail = 2131165561;
        public static final int change_the_group_name_failed_please = 2131165415;
        public static final int chat_room = 2131165416;
        public static final int chatroom_allow_owner_leave = 2131165417;
        public static final int chatting_is_dissolution = 2131165418;
        public static final int close = 2131165564;
        public static final int close_flash_light = 2131165565;
        public static final int complete = 2131165566;
        public static final int connect_abnormal = 2131165568;
        public static final int connect_bluetooth_success = 2131165569;
        public static final int connect_server_fail = 2131165570;
        public static final int contacts = 2131165571;
        public static final int conversation_is_not_exist = 2131165572;
        public static final int custom_useful_expression = 2131165573;
        public static final int customer_hot_line = 2131165574;
        public static final int data_is_good = 2131165575;
        public static final int day = 2131165576;
        public static final int define_useful_expression_fail = 2131165577;
        public static final int defined_useful_expressions = 2131165578;
        public static final int delete_session = 2131165579;
        public static final int delete_useful_expression = 2131165580;
        public static final int delete_useful_expressions = 2131165581;
        public static final int device_connected = 2131165582;
        public static final int device_connecting = 2131165583;
        public static final int device_disconnect = 2131165584;
        public static final int doctor_change_tips = 2131165585;
        public static final int doctor_version = 2131165586;
        public static final int down_url_null = 2131165587;
        public static final int ease_error_disconnect_error_can_not_connect_to_server = 2131165588;
        public static final int ease_error_disconnect_error_closed = 2131165589;
        public static final int ease_error_disconnect_error_conflict = 2131165590;
        public static final int ease_error_disconnect_error_defalut = 2131165591;
        public static final int ease_error_disconnect_error_network_error = 2131165592;
        public static final int ease_error_disconnect_error_timeout = 2131165593;
        public static final int feed_back = 2131165594;
        public static final int feed_back_edithint = 2131165595;
        public static final int feed_back_success_hint = 2131165596;
        public static final int find_conversation_count = 2131165597;
        public static final int firday = 2131165598;
        public static final int friday = 2131165599;
        public static final int from_photo_album = 2131165600;
        public static final int get_verification_code = 2131165601;
        public static final int glucose = 2131165602;
        public static final int glucose_data = 2131165603;
        public static final int glucose_mark_hint = 2131165604;
        public static final int glucose_unit = 2131165605;
        public static final int glucose_value = 2131165606;
        public static final int glucose_with_unit = 2131165607;
        public static final int hanging_up = 2131165447;
        public static final int have_connected_with = 2131165448;
        public static final int have_you_removed = 2131165449;
        public static final int health_data = 2131165608;
        public static final int health_measure = 2131165609;
        public static final int heart_rate = 2131165610;
        public static final int heart_rate_des_abnormal = 2131165611;
        public static final int heart_rate_des_brady_cardie = 2131165612;
        public static final int heart_rate_des_normal = 2131165613;
        public static final int heart_rate_des_over_speed = 2131165614;
        public static final int heart_rate_legend = 2131165615;
        public static final int heart_rate_result_description = 2131165616;
        public static final int heart_rate_unit = 2131165617;
        public static final int high = 2131165618;
        public static final int high_or_low = 2131165619;
        public static final int hour = 2131165620;
        public static final int input_glucose_value = 2131165621;
        public static final int input_mobile_phone = 2131165622;
        public static final int input_verification_code = 2131165623;
        public static final int is_adding = 2131165627;
        public static final int is_find_device = 2131165629;
        public static final int is_get_patient_info = 2131165630;
        public static final int is_loading = 2131165631;
        public static final int is_logining = 2131165632;
        public static final int is_measuring = 2131165633;
        public static final int is_processing = 2131165634;
        public static final int is_sending_verification_code = 2131165635;
        public static final int join_public_group = 2131165636;
        public static final int jp_medical = 2131165637;
        public static final int later_upgrade = 2131165638;
        public static final int legend_oxygen = 2131165639;
        public static final int limosis = 2131165640;
        public static final int little_high_or_little_low = 2131165641;
        public static final int load_useful_expression_fail = 2131165642;
        public static final int loading = 2131165643;
        public static final int low = 2131165644;
        public static final int low_battery_tips = 2131165645;
        public static final int manual_add = 2131165646;
        public static final int mark_as_unread = 2131165647;
        public static final int me = 2131165648;
        public static final int measrue_blood_oxygen = 2131165649;
        public static final int measrue_blood_pressure = 2131165650;
        public static final int measrue_oxygen = 2131165651;
        public static final int measure = 2131165652;
        public static final int measure_glucose = 2131165653;
        public static final int measure_oxygen = 2131165654;
        public static final int measure_result = 2131165655;
        public static final int measure_time = 2131165656;
        public static final int measure_time_format = 2131165657;
        public static final int measure_time_zone = 2131165658;
        public static final int messge_object_does_not_exist = 2131165659;
        public static final int mild = 2131165660;
        public static final int minute = 2131165661;
        public static final int moderate = 2131165662;
        public static final int monday = 2131165663;
        public static final int month = 2131165664;
        public static final int my_doctor = 2131165665;
        public static final int network_is_not_available = 2131165666;
        public static final int normal = 2131165667;
        public static final int normal_glucose = 2131165668;
        public static final int normal_high = 2131165669;
        public static final int normal_low = 2131165670;
        public static final int normal_range = 2131165671;
        public static final int not_choose_the_useful_expression = 2131165672;
        public static final int not_connect_to_network = 2131165673;
        public static final int not_connect_to_server = 2131165464;
        public static final int on_camera = 2131165674;
        public static final int open_falsh_light = 2131165675;
        public static final int open_flash_light = 2131165676;
        public static final int over_speed = 2131165678;
        public static final int oxygen = 2131165679;
        public static final int oxygen_data = 2131165680;
        public static final int oxygen_description = 2131165681;
        public static final int oxygen_measure = 2131165682;
        public static final int oxygen_unit = 2131165683;
        public static final int oxygen_with_unit = 2131165684;
        public static final int people_message_count = 2131165685;
        public static final int phone_number = 2131165686;
        public static final int phone_number_format_is_not_correct = 2131165687;
        public static final int pi = 2131165688;
        public static final int pi_description = 2131165689;
        public static final int please_get_verification_code = 2131165690;
        public static final int please_input = 2131165691;
        public static final int please_input_useful_expression = 2131165694;
        public static final int please_input_verfication_code = 2131165695;
        public static final int please_select_measure_time_zone = 2131165696;
        public static final int po3_tip_1 = 2131165697;
        public static final int po3_tip_2 = 2131165698;
        public static final int po3_tip_3 = 2131165699;
        public static final int prompt_with_colon = 2131165700;
        public static final int refreshing_group_list = 2131165472;
        public static final int register = 2131165294;
        public static final int relay_call = 2131165474;
        public static final int remainnig_seconds = 2131165702;
        public static final int result_of_measure = 2131165703;
        public static final int saturday = 2131165704;
        public static final int sbp_not_less_than_dbp = 2131165705;
        public static final int searching = 2131165481;
        public static final int select_date_time = 2131165706;
        public static final int select_effect = 2131165707;
        public static final int send_failure_please = 2131165482;
        public static final int send_message = 2131165708;
        public static final int send_message_count = 2131165709;
        public static final int send_successful = 2131165483;
        public static final int send_the_request_is = 2131165484;
        public static final int server_busy = 2131165710;
        public static final int severe = 2131165712;
        public static final int slect_image_error = 2131165713;
        public static final int sliding_input_blood_sugar_levels = 2131165714;
        public static final int sphygmomanometer_begin = 2131165715;
        public static final int sphygmomanometer_power_off = 2131165716;
        public static final int sphygmomanometer_ready = 2131165717;
        public static final int start_measrue = 2131165718;
        public static final int start_measure = 2131165719;
        public static final int stop_measure = 2131165720;
        public static final int stop_measure_tips = 2131165721;
        public static final int submit = 2131165722;
        public static final int submit_success = 2131165723;
        public static final int submitting = 2131165724;
        public static final int suggestion_feedback = 2131165725;
        public static final int sunday = 2131165726;
        public static final int system_message = 2131165727;
        public static final int take_picture = 2131165728;
        public static final int text_ack_msg = 2131165306;
        public static final int text_delivered_msg = 2131165307;
        public static final int the_current_is_the_latest_version = 2131165729;
        public static final int thursday = 2131165730;
        public static final int time_next = 2131165731;
        public static final int time_prev = 2131165732;
        public static final int tips_is_not_my_friend = 2131165733;
        public static final int title_user_profile = 2131165490;
        public static final int tuesday = 2131165734;
        public static final int use = 2131165736;
        public static final int useful_expression = 2131165737;
        public static final int useful_expression_had_add = 2131165738;
        public static final int useful_expression_hint = 2131165739;
        public static final int user_card = 2131165309;
        public static final int user_name = 2131165310;
        public static final int verification_code_had_send = 2131165740;
        public static final int verification_code_is_not_correct = 2131165741;
        public static final int video = 2131165311;
        public static final int voice = 2131165312;
        public static final int voice_call = 2131165313;
        public static final int wednesday = 2131165742;
        public static final int weep = 2131165743;
        public static final int whether_to_install_immediately = 2131165744;
        public static final int words_limit_500 = 2131165745;
        public static final int world_limit = 2131165746;
        public static final int world_number = 2131165747;
        public static final int year = 2131165748;
    }
}
