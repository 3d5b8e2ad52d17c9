-- 数据库结构：每个@Table实体一张表，列取自字段（驼峰转下划线，@Column优先）
CREATE DATABASE IF NOT EXISTS galderel_hub DEFAULT CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS galderel_finance DEFAULT CHARACTER SET utf8mb4;
USE galderel_hub;

CREATE TABLE IF NOT EXISTS galderel_amq_consumer_msg (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_amq_producer_msg (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_bank (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_batch_date_info (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  cur_date DATE,
  next_date DATE,
  last_date DATE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_batch_group_detail (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  group_define_id VARCHAR(255),
  detail_name VARCHAR(255),
  detail_demo VARCHAR(255),
  class_name VARCHAR(255),
  cron_expression TEXT,
  status VARCHAR(255),
  channel VARCHAR(255),
  queue_type VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_fail_request_try (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  bill_no VARCHAR(255),
  url TEXT,
  params TEXT,
  type VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_fail_request_try_log (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  bill_no VARCHAR(255),
  request_text TEXT,
  response_text TEXT,
  status INT,
  try_id BIGINT,
  type VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_outflow_channel_router (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  channel_code VARCHAR(255),
  channel_name VARCHAR(255),
  weight INT,
  enabled INT,
  product_id VARCHAR(255),
  cron_str VARCHAR(255),
  open_account INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_outflow_event_record (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  bill_no VARCHAR(255),
  event_type INT,
  event_time BIGINT,
  product_id BIGINT,
  add_channel VARCHAR(255),
  custom1 VARCHAR(255),
  custom2 VARCHAR(255),
  custom3 VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_outflow_fee_router (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  weight INT,
  channel_code VARCHAR(255),
  product_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_outflow_order (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  nid VARCHAR(255),
  name VARCHAR(255),
  merchant_no VARCHAR(255),
  user_id BIGINT,
  biz_no VARCHAR(255),
  phone VARCHAR(255),
  id_card VARCHAR(255),
  status INT,
  save_data_status VARCHAR(255),
  score VARCHAR(255),
  grade VARCHAR(255),
  cert_expired INT,
  payment VARCHAR(255),
  card_no VARCHAR(255),
  card_bank_name VARCHAR(255),
  amount DECIMAL(18,2),
  pay_amount DECIMAL(18,2),
  free_charge_amount DECIMAL(18,2),
  channel_code VARCHAR(255),
  push_grade_time BIGINT,
  pay_status INT DEFAULT 0,
  product_id BIGINT,
  loan_time BIGINT,
  pay_time BIGINT,
  refund_time BIGINT,
  is_refund INT,
  insurance INT,
  insurance_status INT,
  insurance_amount DECIMAL(18,2),
  compensate_time BIGINT,
  compensate_amount DECIMAL(18,2),
  insurance_refund_time BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_outflow_order_channel (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  channel_code VARCHAR(255),
  nid VARCHAR(255),
  is_open INT,
  add_channel VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_outflow_order_deduct (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  nid VARCHAR(255),
  biz_no VARCHAR(255),
  status INT,
  notice_num INT,
  remark TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_outflow_order_fee (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_outflow_order_refund_log (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  nid VARCHAR(255),
  biz_no VARCHAR(255),
  status INT,
  operation_user BIGINT,
  operation_name VARCHAR(255),
  refund_amount DECIMAL(18,2),
  remark TEXT,
  refund_type INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_outflow_order_request_log (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  biz_no VARCHAR(255),
  status INT,
  req_type INT,
  request_text TEXT,
  response_text TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_outflow_org (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  merchant_no VARCHAR(255),
  md5_key VARCHAR(255),
  add_product VARCHAR(255),
  add_channel VARCHAR(255),
  market_channel VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_outflow_org_notice (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  merchant_no VARCHAR(255),
  notice_type VARCHAR(255),
  url TEXT,
  enable INT,
  remark TEXT,
  reserve1 VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_ts_record (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  ts_id INT,
  ts_time VARCHAR(255),
  short_topic VARCHAR(255),
  picture VARCHAR(255),
  title VARCHAR(255),
  merchant_name VARCHAR(255),
  reply_count VARCHAR(255),
  status VARCHAR(255),
  requirement VARCHAR(255),
  hit VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_repay_reward_user (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  nid VARCHAR(255),
  user_id BIGINT,
  amount DECIMAL(18,2),
  status INT,
  reward_type INT,
  add_channel VARCHAR(255),
  notify_time BIGINT,
  remark TEXT,
  acceptor_status INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_report_contract (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  nid VARCHAR(255),
  biz_no VARCHAR(255),
  capital DECIMAL(18,2),
  initial_amount DECIMAL(18,2),
  should_repay_amount DECIMAL(18,2),
  total_repay_amount DECIMAL(18,2),
  merchant_no VARCHAR(255),
  contract_begin_date DATETIME,
  contract_end_date DATETIME,
  status INT DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_rong_card (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  order_no VARCHAR(255),
  card_no VARCHAR(255),
  open_bank VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_rong_card_feedback (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_rong_filter_user (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_rong_order (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  order_no VARCHAR(255),
  amount DECIMAL(18,2),
  term INT,
  apply_time BIGINT,
  status INT,
  nid VARCHAR(255),
  create_time BIGINT,
  loan_status INT,
  service_fee DECIMAL(18,2),
  extra_fee DECIMAL(18,2),
  period_amount DECIMAL(18,2),
  loan_amount DECIMAL(18,2),
  remark TEXT,
  audit_time BIGINT,
  operate_df_time BIGINT,
  card_no VARCHAR(255),
  next_repay_date VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_rong_request_log (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  order_no VARCHAR(255),
  biz_status INT,
  msg TEXT,
  end_time BIGINT,
  response_text TEXT,
  status INT,
  service_type VARCHAR(255),
  request_text TEXT,
  begin_time BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_rong_user (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  order_no VARCHAR(255),
  user_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_shandai_order (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  mobile VARCHAR(255),
  is_feedback INT,
  order_id VARCHAR(255),
  remark TEXT,
  status INT DEFAULT 1,
  feedback_time BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_shandai_order_info (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  order_id VARCHAR(255),
  mobile VARCHAR(255),
  nid VARCHAR(255),
  amount DECIMAL(18,2),
  borrow_days INT,
  audit_time BIGINT,
  raise_time BIGINT,
  operate_df_time BIGINT,
  clear_time BIGINT,
  next_repay_date VARCHAR(255),
  delinquent_amount DECIMAL(18,2),
  loan_status INT,
  status INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_shandai_request_log (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  begin_time BIGINT,
  ip VARCHAR(255),
  request_text TEXT,
  service_type VARCHAR(255),
  status INT,
  end_time BIGINT,
  response_text TEXT,
  mobile VARCHAR(255),
  order_id VARCHAR(255),
  msg TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_system_uid (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  uid BIGINT,
  name VARCHAR(255),
  pw_key VARCHAR(255),
  status VARCHAR(32)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_wecash_feedback_log (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  bill_no VARCHAR(255),
  biz_status INT,
  status INT,
  request_text TEXT,
  begin_time BIGINT,
  msg TEXT,
  end_time BIGINT,
  response_text TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_xjcard_bank (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  inner_bank_code VARCHAR(255),
  bank_code VARCHAR(255),
  bank_name VARCHAR(255),
  min_limit VARCHAR(255),
  single_limit VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_xjcard_card (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  card_no VARCHAR(255),
  name VARCHAR(255),
  bank_code VARCHAR(255),
  card_phone VARCHAR(255),
  id_card VARCHAR(255),
  phone VARCHAR(255),
  status INT,
  remark TEXT,
  bank_name VARCHAR(255),
  bill_no VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_xjcard_contact (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  bill_no VARCHAR(255),
  mobile VARCHAR(255),
  id_card VARCHAR(255),
  name VARCHAR(255),
  name1 VARCHAR(255),
  relationship1 VARCHAR(255),
  phone1 VARCHAR(255),
  name2 VARCHAR(255),
  relationship2 VARCHAR(255),
  phone2 VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_xjcard_control_user (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  add_channel VARCHAR(255),
  id_card VARCHAR(255),
  mobile VARCHAR(255),
  user_id BIGINT,
  name VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_xjcard_filter_user (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  id_card VARCHAR(255),
  mobile VARCHAR(255),
  name VARCHAR(255),
  flag INT,
  msg TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_xjcard_order (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT DEFAULT (UNIX_TIMESTAMP() * 1000),
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  bill_no VARCHAR(255),
  id_card VARCHAR(255),
  phone VARCHAR(255),
  card_no VARCHAR(255),
  bind_status VARCHAR(255),
  status INT,
  remark TEXT,
  nid VARCHAR(255),
  stage_one VARCHAR(255),
  stage_two VARCHAR(255),
  apply_time BIGINT,
  service_fee DECIMAL(18,2),
  amount DECIMAL(18,2),
  term INT,
  term_type INT,
  create_time BIGINT,
  borrow_use INT,
  audit_time BIGINT,
  next_repay_date VARCHAR(255),
  loan_amount DECIMAL(18,2),
  operate_df_time BIGINT,
  name VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_xjcard_request_log (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  begin_time BIGINT,
  request_text TEXT,
  service_type VARCHAR(255),
  status INT,
  biz_status INT,
  response_text TEXT,
  end_time BIGINT,
  name VARCHAR(255),
  bill_no VARCHAR(255),
  msg TEXT,
  ip VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_xjcard_risk_model (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  bill_no VARCHAR(255),
  nid VARCHAR(255),
  open_id VARCHAR(255),
  apply_time BIGINT,
  audit_time BIGINT,
  status INT DEFAULT 0,
  notify_status INT,
  remark TEXT,
  reason TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_xjcard_user (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  id_card VARCHAR(255),
  name VARCHAR(255),
  mobile VARCHAR(255),
  bill_no VARCHAR(255),
  status INT,
  photo_url TEXT,
  front_url TEXT,
  back_url TEXT,
  user_id BIGINT,
  remark TEXT,
  idfa VARCHAR(255),
  ip VARCHAR(255),
  device_model VARCHAR(255),
  device_os VARCHAR(255),
  device_platform VARCHAR(255),
  marry_status INT,
  edu_degree INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_aicuishou_deduct (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  status INT,
  merchant_no VARCHAR(255),
  msg TEXT,
  nid VARCHAR(255),
  biz_no VARCHAR(255),
  bill_no VARCHAR(255),
  amount DECIMAL(18,2),
  card_no VARCHAR(255),
  trans_no VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_aicuishou_repay_log (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  nid VARCHAR(255),
  bill_no VARCHAR(255),
  biz_no VARCHAR(255),
  repay_time BIGINT,
  is_clear INT,
  return_status INT,
  amount DECIMAL(18,2),
  type INT,
  trans_status INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_borrow_aicuishou (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  status INT,
  name VARCHAR(255),
  nid VARCHAR(255),
  phone VARCHAR(255),
  user_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_borrow_aicuishou_log (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  nid VARCHAR(255),
  status INT,
  user_id BIGINT,
  request_text TEXT,
  response_text TEXT,
  operate_type VARCHAR(255),
  third_response_text TEXT,
  trans_no VARCHAR(255),
  biz_no VARCHAR(255),
  bill_no VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_finance.galderel_borrow (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_finance.galderel_loan_contract (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  nid VARCHAR(255),
  product_id BIGINT,
  user_id BIGINT,
  contract_no VARCHAR(255),
  period_seq BIGINT,
  loan_amount DECIMAL(18,2),
  capital DECIMAL(18,2),
  id_type VARCHAR(255),
  id_number VARCHAR(255),
  name VARCHAR(255),
  account_status VARCHAR(255),
  account_busi_type VARCHAR(255),
  delinquent_days INT,
  delinquent_amount DECIMAL(18,2),
  next_repay_date DATETIME,
  period_num INT,
  cur_remain_capital DECIMAL(18,2),
  cur_remain_interest DECIMAL(18,2),
  lend_date DATETIME,
  clear_date DATETIME,
  max_delinquent_days INT,
  contract_begin_date DATETIME,
  contract_end_date DATETIME,
  plan_code VARCHAR(255),
  total_repay_amount DECIMAL(18,2),
  rate DECIMAL(18,2),
  overflow_amount DECIMAL(18,2),
  refund_flag INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_finance.galderel_loan_period_repay (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  account_id BIGINT,
  period_num INT,
  deduct_date DATETIME,
  fact_deduct_date DATETIME,
  repay_status VARCHAR(255),
  receive_amount_sum DECIMAL(18,2),
  receipt_amount_sum DECIMAL(18,2),
  cur_receive_amount DECIMAL(18,2),
  cur_receipt_amount DECIMAL(18,2),
  delinquent_days INT,
  grace_day INT,
  grace_date DATETIME,
  cal_deduct_date DATETIME,
  clear_date DATETIME,
  free_charge_amount DECIMAL(18,2),
  initial_receive_amount DECIMAL(18,2)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_batch_task_squence (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  name VARCHAR(255),
  queue_type VARCHAR(255),
  is_sync VARCHAR(255),
  order_id INT,
  exec_object VARCHAR(255),
  is_valid VARCHAR(255),
  is_finished VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_batch_detailexecute_info (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  group_execute_id VARCHAR(255),
  detail_id VARCHAR(255),
  detail_name VARCHAR(255),
  detail_demo VARCHAR(255),
  class_name VARCHAR(255),
  cron_expression TEXT,
  execute_status VARCHAR(255),
  fail_info TEXT,
  source_type VARCHAR(255),
  batch_proc_date DATE,
  fail_handler_tag VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_batch_group_define (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  batch_group_name VARCHAR(255),
  batch_type VARCHAR(255),
  group_demo VARCHAR(255),
  status VARCHAR(255),
  business_type VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_batch_groupdetail_depend (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  group_detail_id VARCHAR(255),
  depend_detail_id VARCHAR(255),
  depend_status VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_batch_group_executeinfo (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  group_define_id VARCHAR(255),
  batch_type VARCHAR(255),
  proc_date DATE
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_batch_job_scheduler (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  group_define_id VARCHAR(255),
  detail_id VARCHAR(255),
  detail_name VARCHAR(255),
  detail_demo VARCHAR(255),
  class_name VARCHAR(255),
  cron_expression TEXT,
  status VARCHAR(255),
  source_type VARCHAR(255),
  proc_date DATE,
  channel VARCHAR(255),
  queue_type VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_batch_oncetrigger_job (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  class_name VARCHAR(255),
  job_demo VARCHAR(255),
  status VARCHAR(255),
  proc_date DATE,
  channel VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_system_cfg (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  cfg_key VARCHAR(255),
  cfg_value TEXT,
  remark TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS galderel_third_service_cfg (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  add_time BIGINT,
  add_user BIGINT,
  update_time BIGINT,
  update_user BIGINT,
  cfg_key VARCHAR(255),
  cfg_value TEXT,
  remark TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
